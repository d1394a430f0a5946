/*
 * Volley success callback for the title request. It casts the response to StockChartTitleRaw and
 * shows it only when status is 0; any other status is logged instead.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.portfolio.StockChartTitleRaw;
import com.selnotix.cwealth.util.Logger2;

class TitleResponseListener implements Response.Listener {

    final TrendChartActivity activity;

    TitleResponseListener(final TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // Because the Listener type is raw, any object can arrive here, and a response of another
        // class throws ClassCastException at this cast.
        StockChartTitleRaw titleRaw = (StockChartTitleRaw) obj;
        handleTitleResponse(titleRaw);
    }

    public void handleTitleResponse(StockChartTitleRaw response) {
        if (response.status == 0) { //取得title成功
            activity.showChartTitle(response);
        } else {
            Logger2.error(TrendChartActivity.TAG, "onResponse status error, status = " + response.status);
        }
    }
}
