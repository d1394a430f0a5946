/*
 * Opens the trend chart screen for a tapped entry in the market screen's focus list. The tapped
 * position indexes stock_focus in the fragment's latest market result. The stock's key, name,
 * code, family and parsed product type travel as intent extras, together with a margin-stock chart
 * type and a source tag.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.StockFocusForMarket;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartActivity;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.FormatUtils;

class FocusItemClickListener implements AdapterView.OnItemClickListener {

	final MarketFragment fragment;

	FocusItemClickListener(MarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Taps made before the first market result is stored do nothing.
		if (this.fragment.marketResult != null) {
			StockFocusForMarket stock = this.fragment.marketResult.stock_focus.get(arg2);
			Intent intent = new Intent(this.fragment.activity, TrendChartActivity.class);
			intent.putExtra("stock_key", stock.uniq_key);
			intent.putExtra("stock_name", stock.name);
			intent.putExtra("stock_code", stock.code);
			intent.putExtra("ChartType", TrendChartView.ChartType.MARGIN_STOCK);
			intent.putExtra("from", "from_market_margin_stock");
			intent.putExtra("family_for_details", stock.family);
			// prd_type is converted by FormatUtils.parseTypeCode before it is sent.
			intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(stock.prd_type));
			this.fragment.startActivity(intent);
		}
	}

}
