/*
 * Marks the minute chart as loaded, but only while the current chart type is MINUTES or FIVEDAYS.
 * It is posted from onLoadingChanged without that call's flag.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

class MinuteFlagRunnable implements Runnable{
    final TrendChartViewCallback owner;
    MinuteFlagRunnable(TrendChartViewCallback owner){
        this.owner = owner;
    }

    @Override   
    public void run()   
    {     
        if (owner.activity.chartType == TrendChartView.ChartType.FIVEDAYS
                || owner.activity.chartType == TrendChartView.ChartType.MINUTES)
            owner.activity.minuteLoaded = true;
     } 
}
