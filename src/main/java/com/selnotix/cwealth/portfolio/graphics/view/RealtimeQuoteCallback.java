/*
 * Receives live quote updates. While the activity is active and showing MINUTES or FIVEDAYS, it
 * parses the price and update time and refreshes the minute data. Updates for every other chart
 * type, or for an inactive activity, are dropped.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.portfolio.live.ChartUpdateListener;

/**
 * 实时报价
 */
class RealtimeQuoteCallback implements ChartUpdateListener {

    final TrendChartActivity activity;

    RealtimeQuoteCallback(final TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChartUpdate(String lastUpdateTime, String latestPrice) {
        // Both strings are parsed here, so a non-numeric value throws NumberFormatException out of
        // onChartUpdate. The two branches make the same refreshMinute call.
        if (activity.active) {
            if (activity.chartType == ChartType.MINUTES) {
                activity.kLinePvdMgr.refreshMinute(false, Float.parseFloat(latestPrice), Long.parseLong(lastUpdateTime), activity.derivativeType);
            } else if (activity.chartType == ChartType.FIVEDAYS) {
                activity.kLinePvdMgr.refreshMinute(false, Float.parseFloat(latestPrice), Long.parseLong(lastUpdateTime), activity.derivativeType);
            }
        }
    }
}
