/*
 * Header fragment for one Mash entry's capital-flow figures: date, capital, change percent, change
 * amount and daily limit. createView inflates the layout once and caches the root. refreshData
 * formats each amount through ChartTextUtils.formatYuanWithUnit, which returns a number and unit
 * pair that is joined for display. Signs and up or down colours are applied here rather than by
 * the formatter.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.util.FormatUtils;

public class HugutongTopFragment extends BaseFragment {
	
	private TextView dateView;
	private TextView capitalView;
	private TextView updownPercentView;
	private TextView updownValueView;
	private TextView limitView;
	
	private View rootView;

	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {
		// Reusing the cached root keeps the existing view bindings.
		if (rootView != null)
	        return rootView;
	    
    	// With no parent passed, the layout parameters on the XML root are not applied.
    	rootView = inflater.inflate(R.layout.fragment_hugutong_top, null);
    	bindViews(rootView);
    	return rootView;
	}

	private void bindViews(View rootView) {
		dateView = (TextView) rootView.findViewById(R.id.tv_date);
		capitalView = (TextView) rootView.findViewById(R.id.tv_capital);
		updownPercentView = (TextView) rootView.findViewById(R.id.tv_updown_percent);
		updownValueView = (TextView) rootView.findViewById(R.id.tv_updown_value);
		limitView = (TextView) rootView.findViewById(R.id.tv_limit);
	}

	@Override
	protected void setupViews() {
		
	}
	
	/**
	 * Needs mash and mash.kline to be non-null; every field read here comes from them.
	 */
	public void refreshData(Mash mash) {
		Pair<String, String> capital = ChartTextUtils.formatYuanWithUnit(mash.kline.close);
		// The change amount and the limit are formatted from their absolute values, and the minus
		// sign is added back below, so it sits in front of both the number and the unit.
		Pair<String, String> updownValue = ChartTextUtils.formatYuanWithUnit(Math.abs(mash.kline.cash_inflow_updown_price));
		Pair<String, String> limit = ChartTextUtils.formatYuanWithUnit(Math.abs(mash.kline.day_limit));

		dateView.setText(FormatUtils.formatDateYmd(mash.date));
		capitalView.setText(capital.first + capital.second);
		updownPercentView.setText(FormatUtils.formatWithSign(mash.kline.cash_inflow_updown_percent) + "%");
		// Zero counts as a rise here and shows up_color, whereas AccountTopFragment shows zero in
		// gray.
		if (mash.kline.cash_inflow_updown_percent >= 0) {
			updownPercentView.setTextColor(getResources().getColor(R.color.up_color));
		} else {
			updownPercentView.setTextColor(getResources().getColor(R.color.down_color));
		}
		
		// A change of exactly zero shows without a sign, in up_color.
		if (mash.kline.cash_inflow_updown_price < 0) {
			updownValueView.setText("-" + updownValue.first + updownValue.second);
			updownValueView.setTextColor(getResources().getColor(R.color.down_color));
		} else {
			updownValueView.setText(updownValue.first + updownValue.second);
			updownValueView.setTextColor(getResources().getColor(R.color.up_color));
		}
		
		// Only the sign depends on day_limit; the limit text keeps the layout's colour.
		if (mash.kline.day_limit < 0) {
			limitView.setText("-" + limit.first + limit.second);
		} else {
			limitView.setText(limit.first + limit.second);
		}
	}

}
