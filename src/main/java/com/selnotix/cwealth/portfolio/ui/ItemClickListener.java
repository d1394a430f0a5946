/*
 * Opens TrendChartActivity for the tapped row of StockFocusListActivity's focusList. It passes the
 * stock's key, name, code and family, plus a parsed derivative type, as intent extras, along with
 * a fixed chart type and source tag.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.StockFocusForMarket;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartActivity;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final StockFocusListActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The list has a header row, so shift the position by one
        int j = i - 1;
        // Row 1 maps to focusList index 0. A tap on the header row gives j = -1, which is outside
        // focusList's range.
        Logger2.verbose(StockFocusListActivity.TAG, (new StringBuilder("onItemClick__position=")).append(j).append(",uniq_key=").append(((StockFocusForMarket)activity.focusList.get(j)).uniq_key).append(",name=").append(((StockFocusForMarket)activity.focusList.get(j)).name).toString());
        StockFocusForMarket stockfocusformarket = (StockFocusForMarket)activity.focusList.get(j);
        Intent intent = new Intent(activity.activity, TrendChartActivity.class);
        intent.putExtra("stock_key", stockfocusformarket.uniq_key);
        intent.putExtra("stock_name", stockfocusformarket.name);
        intent.putExtra("stock_code", stockfocusformarket.code);
        // The chart type and the "from" value are constants here, so every stock opened from this
        // list starts in the MARGIN_STOCK chart.
        intent.putExtra("ChartType", TrendChartView.ChartType.MARGIN_STOCK);
        intent.putExtra("from", "from_market_margin_stock");
        intent.putExtra("family_for_details", stockfocusformarket.family);
        // prd_type passes through FormatUtils.parseTypeCode first, so the receiver gets the parsed
        // value, not the raw field.
        intent.putExtra("DerivativeType", FormatUtils.parseTypeCode(stockfocusformarket.prd_type));
        activity.startActivity(intent);
    }

    ItemClickListener(StockFocusListActivity stockfocuslistactivity) {
        activity = stockfocuslistactivity;
    }
}
