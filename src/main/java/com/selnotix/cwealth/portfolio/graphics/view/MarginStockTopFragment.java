/*
 * Shows margin-trading data for one stock: a title, a date, a balance, the share quantity and
 * their change ratios, purchases, payments and a market-value ratio. The layout is inflated and
 * cached once in createView, and refreshData then fills every field, so refreshData must not run
 * before createView. The constructor stores name, code and market type, and marketType decides
 * whether the market-value row is shown and how share counts are formatted.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

public class MarginStockTopFragment extends BaseFragment {

	private static final String	TAG	= MarginStockTopFragment.class.getSimpleName();

	private View				rootView;

	private String				stockName;
	private String				stockCode;
	/**
	 * When it is 3, the market-value row is hidden and never filled. It is also passed to the
	 * share-quantity formatting.
	 */
	private int					marketType;

	private TextView			titleText;
	private TextView			dateText;
	private TextView			marginText;
	private TextView			marginRatioText;
	private TextView			sharesText;
	private TextView			sharesRatioText;
	private TextView			purchasesText;
	private TextView			paymentsText;
	private LinearLayout		marketValueLayout;
	private TextView			marketValueText;

	public MarginStockTopFragment() {
		super();
	}

	/**
	 * Values are kept only in fields. The no-argument constructor leaves them null and zero.
	 */
	@SuppressLint("ValidFragment")
	public MarginStockTopFragment(String stockName, String stockCode, int marketType) {
		super();
		this.stockName = stockName;
		this.stockCode = stockCode;
		this.marketType = marketType;
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		// The cached view is reused, so findViews and the marketType check on the row run only on
		// the first inflation.
		if (rootView != null) {
			return rootView;
		} else {
			rootView = inflater.inflate(R.layout.fragment_margin_stock_top, container, false);
			findViews(rootView);
			return rootView;
		}
	}

	private void findViews(View rootView2) {
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
		dateText = (TextView) rootView.findViewById(R.id.tv_date);
		marginText = (TextView) rootView.findViewById(R.id.tv_margin);
		marginRatioText = (TextView) rootView.findViewById(R.id.tv_updown_percent_for_margin);
		sharesText = (TextView) rootView.findViewById(R.id.tv_shares);
		sharesRatioText = (TextView) rootView.findViewById(R.id.tv_updown_percent_for_shares);
		purchasesText = (TextView) rootView.findViewById(R.id.tv_purchases);
		paymentsText = (TextView) rootView.findViewById(R.id.tv_payments);
		marketValueLayout = (LinearLayout) rootView.findViewById(R.id.ll_balance_of_current_market_value);
		marketValueText = (TextView) rootView.findViewById(R.id.tv_balance_of_current_market_value);
		if (3 == marketType) {
			// INVISIBLE still reserves the row's space in the layout.
			marketValueLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void setupViews() {
		// nothing
	}

	/**
	 * The name and code parameters shadow the fields and are used only for the title. If either is
	 * empty, the previous title stays.
	 */
	public void refreshData(String stockName, String stockCode, long date, long rzye, float rzyezdf, float rqyl, float rqylzdf, long rzmr, long rzch,
							float ratioForBalanaceOfMargin) {
		Logger2.debug(TAG, "refreshData__ date = " + date + ", margin = " + rzye + ", ratio_for_margin = " + rzyezdf + ", shares = " + rqyl
				+ ", ratio_for_shares = " + rqylzdf + ", purchases = " + rzmr + ", payments = " + rzch + ",ratio_for_balance_of_margin = "
				+ ratioForBalanaceOfMargin);
		// Each yuan amount becomes a number and unit pair, which is shown as the two strings
		// joined.
		Pair<String, String> ryePair = ChartTextUtils.formatYuanWithUnit(rzye);
		Pair<String, String> rzmrPair = ChartTextUtils.formatYuanWithUnit(rzmr);
		Pair<String, String> rzchPair = ChartTextUtils.formatYuanWithUnit(rzch);
		Logger2.debug(TAG, "name = " + stockName + ",code = " + stockCode);
		if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode)) {
			titleText.setText(stockName + "（" + stockCode + "）融资数据");
		}
		dateText.setText(FormatUtils.formatDateYmd(date));
		marginText.setText(ryePair.first + ryePair.second);
		// Ratios above 2147483000 get a fixed label in the up colour instead of a percentage.
		// Float.compare ranks NaN above every value, so NaN also takes this branch.
		if (Float.compare(rzyezdf, 2147483000) > 0) {
			Logger2.debug(TAG, "tnt__" + " rzyezdf > ");
			marginRatioText.setText("上涨超过10倍");
			marginRatioText.setTextColor(getResources().getColor(R.color.up_color));
		} else {
			Logger2.debug(TAG, "tnt__" + " rzyezdf < ");
			String zftadfstring = FormatUtils.formatWithSign(rzyezdf);
			marginRatioText.setText(zftadfstring + "%");
			// Zero counts as a rise. Float.compare puts -0.0f below 0.0f, so -0.0f gets the down
			// colour.
			if (Float.compare(rzyezdf, 0.00F) >= 0) {
				marginRatioText.setTextColor(getResources().getColor(R.color.up_color));
			} else {
				marginRatioText.setTextColor(getResources().getColor(R.color.down_color));
			}
		}
		sharesText.setText(ChartTextUtils.formatDecimals(marketType, rqyl));
        sharesRatioText.setText(FormatUtils.formatWithSign(rqylzdf)+ "%");
		// The same sign rule applies here, including the -0.0f case, but there is no label for
		// very large values.
		if (Float.compare(rqylzdf, 0.00F) >= 0) {
			sharesRatioText.setTextColor(getResources().getColor(R.color.up_color));
		} else {
			sharesRatioText.setTextColor(getResources().getColor(R.color.down_color));
		}
		purchasesText.setText(rzmrPair.first + rzmrPair.second);
		paymentsText.setText(rzchPair.first + rzchPair.second);
		// The ratio is shown as written by String.valueOf, without sign formatting, so 12.5f
		// becomes "12.5%".
		if (3 != marketType) {
			marketValueText.setText(String.valueOf(ratioForBalanaceOfMargin) + "%");
		}

	}
}
