package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.graphics.widgets.ProgressRunnable;

/**
 * Switches the chart to the tab picked by progress; values outside 0 to 8 leave everything as it
 * is.
 */
class ChartTypeSwitchTask extends ProgressRunnable {
    final TrendChartActivity activity;
    ChartTypeSwitchTask(TrendChartActivity activity){
        super();
        this.activity = activity;
    }
    
    @Override
    public void run(){
        // Each case follows the same order: clear the container, set the type, stop the old panel,
        // then build and start the new one. The old panel must be stopped before the field is
        // replaced, or its reference is lost while it keeps running.
        switch(progress){
            // Minute and five-day tabs reset minuteLoaded, which MinuteFlagRunnable sets again
            // once loading changes.
            case 0:
                activity.minuteLoaded = false;
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.MINUTES;
                activity.chartPanel.stop();
                // The application context is passed so the panel does not hold on to the activity.
                activity.chartPanel = new MinuteChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.precisionType, activity.chartCallback, true, false);
                activity.chartPanel.start();
                break; 
            case 1:
                activity.minuteLoaded = false;
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.FIVEDAYS;
                activity.chartPanel.stop();
                activity.chartPanel = new MinuteChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.precisionType, activity.chartCallback, true, false);
                activity.chartPanel.start();
                break; 
            // From index 2 on the panel is a TrendChartPanel, so the candle callbacks in
            // TrendChartDrawListener apply; its constructor takes the callback before precision,
            // unlike MinuteChartPanel.
            case 2:
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.THREEMONTH;
                activity.chartPanel.stop();
                activity.chartPanel = new TrendChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.chartCallback,  activity.precisionType, true, false);
                activity.chartPanel.start();
                break;
            case 3:
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.ONEYEAR;
                activity.chartPanel.stop();
                activity.chartPanel = new TrendChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.chartCallback,  activity.precisionType, true, false);
                activity.chartPanel.start();
                break;
            case 4:
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.TWOYEAR;
                activity.chartPanel.stop();
                activity.chartPanel = new TrendChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.chartCallback, activity.precisionType, true, false);
                activity.chartPanel.start();
                break;
            case 5:
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.FIVEYEAR;
                activity.chartPanel.stop();
                activity.chartPanel = new TrendChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.chartCallback,  activity.precisionType, true, false);
                activity.chartPanel.start();
                break;
            case 6:
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.DAY_K;
                activity.chartPanel.stop();
                activity.chartPanel = new TrendChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.chartCallback,  activity.precisionType, true, false);
                activity.chartPanel.start();
                break;
            case 7:
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.WEEK_K;
                activity.chartPanel.stop();
                activity.chartPanel = new TrendChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.chartCallback, activity.precisionType, true, false);
                activity.chartPanel.start();
                break;
            case 8:
                activity.chartContainer.removeAllViews();
                activity.chartType = TrendChartView.ChartType.MONTH_K;
                activity.chartPanel.stop();
                activity.chartPanel = new TrendChartPanel(activity.getApplicationContext(), activity.chartContainer , activity.chartType, activity.stockCode, activity.chartCallback, activity.precisionType, true, false);
                activity.chartPanel.start();
                break;
        }
    }
}
