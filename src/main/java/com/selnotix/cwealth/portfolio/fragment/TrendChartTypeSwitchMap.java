/*
 * Holds an int table indexed by ChartType ordinal that maps TRADE_RECORD to 1 and every other
 * chart type to 0.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;

class TrendChartTypeSwitchMap {
    static final int[] CHART_TYPE_SWITCH_MAP = new int[TrendChartView.ChartType.values().length];

    static
    {
        try
        {
            // NoSuchFieldError is caught so class setup still completes if TRADE_RECORD is missing
            // at run time, leaving every entry 0.
            CHART_TYPE_SWITCH_MAP[TrendChartView.ChartType.TRADE_RECORD.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
    }
}
