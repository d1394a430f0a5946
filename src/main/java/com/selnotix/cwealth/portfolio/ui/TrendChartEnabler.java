/*
 * Marks the activity behind host as initialized when its current chart type is FIVEDAYS or
 * MINUTES. For any other chart type run changes nothing, so it can set the flag but never clears
 * it.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;

class TrendChartEnabler implements Runnable {
    final TrendChartCallback host;

    TrendChartEnabler(TrendChartCallback trendchartcallback) {
        host = trendchartcallback;
    }

    public void run() {
        if (host.activity.mChartType == TrendChartView.ChartType.FIVEDAYS || host.activity.mChartType == TrendChartView.ChartType.MINUTES) {
            host.activity.initialized = true;
        }
    }
}
