/*
 * Title listener that logs each StockChartTitleRaw it receives and hands it straight to the
 * activity for display. It does no status check, unlike TitleResponseListener, which shows only
 * titles whose status is 0.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.bean.portfolio.StockChartTitleRaw;
import com.selnotix.cwealth.portfolio.live.ChartTitleListener;
import com.selnotix.cwealth.util.Logger2;

class TitleDataCallback implements ChartTitleListener {

    final TrendChartActivity activity;

    TitleDataCallback(final TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChartTitle(StockChartTitleRaw data) {
        Logger2.debug(TrendChartActivity.TAG, "-------onGetTitleData---------");
        activity.showChartTitle(data);
    }
}
