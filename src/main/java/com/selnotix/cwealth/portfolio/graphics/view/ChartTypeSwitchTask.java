/*
 * Rebuilds the chart for the tab position held in the inherited progress field by replacing the
 * activity's chart panel with one for the matching chart type. Positions 0 and 1 build minute
 * panels and clear the minute-loaded flag. Positions 2 to 8 build trend panels. Every branch
 * follows the same order: empty the chart layout, set the new chart type, stop the old panel,
 * construct the new one, then clear it.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.graphics.widgets.ProgressRunnable;

class ChartTypeSwitchTask extends ProgressRunnable {
    final TrendChartActivity activity;
    ChartTypeSwitchTask(TrendChartActivity activity){
        super();
        this.activity = activity;
    }
    
    @Override
    public void run(){
        // A progress outside 0 to 8 matches no case, so the layout, chart type and current panel
        // stay as they were.
        switch(progress){
            case 0:
                // The flag is reset here so MinuteFlagRunnable can set it again once the new
                // minute chart reports a loading change; trend branches leave it untouched.
                activity.minuteLoaded = false;
                activity.chartLayout.removeAllViews();
                // The type must be set before the panel is built, because the constructor below
                // reads activity.chartType.
                activity.chartType = TrendChartView.ChartType.MINUTES;
                // The old panel is stopped before the field is overwritten, since after
                // reassignment nothing here still refers to it.
                activity.chartSource.stop();
                // MinuteChartPanel takes derivativeType before viewCallback, the reverse of the
                // TrendChartPanel argument order used from position 2 on.
                activity.chartSource = new MinuteChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.derivativeType, activity.viewCallback, true, false);
                activity.chartSource.clear();
                break; 
            case 1:
                activity.minuteLoaded = false;
                activity.chartLayout.removeAllViews();
                activity.chartType = TrendChartView.ChartType.FIVEDAYS;
                activity.chartSource.stop();
                activity.chartSource = new MinuteChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.derivativeType, activity.viewCallback, true, false);
                activity.chartSource.clear();
                break; 
            // From position 2 on, the minute-loaded flag is left as it is.
            case 2:
                activity.chartLayout.removeAllViews();
                activity.chartType = TrendChartView.ChartType.THREEMONTH;
                activity.chartSource.stop();
                // TrendChartPanel expects viewCallback before derivativeType; the trailing true
                // and false match the minute panel calls.
                activity.chartSource = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.viewCallback,  activity.derivativeType, true, false);
                activity.chartSource.clear();
                break;
            case 3:
                activity.chartLayout.removeAllViews();
                activity.chartType = TrendChartView.ChartType.ONEYEAR;
                activity.chartSource.stop();
                activity.chartSource = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.viewCallback,  activity.derivativeType, true, false);
                activity.chartSource.clear();
                break;
            case 4:
                activity.chartLayout.removeAllViews();
                activity.chartType = TrendChartView.ChartType.TWOYEAR;
                activity.chartSource.stop();
                activity.chartSource = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.viewCallback, activity.derivativeType, true, false);
                activity.chartSource.clear();
                break;
            case 5:
                activity.chartLayout.removeAllViews();
                activity.chartType = TrendChartView.ChartType.FIVEYEAR;
                activity.chartSource.stop();
                activity.chartSource = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.viewCallback,  activity.derivativeType, true, false);
                activity.chartSource.clear();
                break;
            // Positions 6 to 8 pass DAY_K, WEEK_K and MONTH_K to the same TrendChartPanel
            // constructor; only the type differs from the range cases.
            case 6:
                activity.chartLayout.removeAllViews();
                activity.chartType = TrendChartView.ChartType.DAY_K;
                activity.chartSource.stop();
                activity.chartSource = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.viewCallback,  activity.derivativeType, true, false);
                activity.chartSource.clear();
                break;
            case 7:
                activity.chartLayout.removeAllViews();
                activity.chartType = TrendChartView.ChartType.WEEK_K;
                activity.chartSource.stop();
                activity.chartSource = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.viewCallback, activity.derivativeType, true, false);
                activity.chartSource.clear();
                break;
            case 8:
                activity.chartLayout.removeAllViews();
                activity.chartType = TrendChartView.ChartType.MONTH_K;
                activity.chartSource.stop();
                activity.chartSource = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout , activity.chartType, activity.exchangeType, activity.viewCallback, activity.derivativeType, true, false);
                activity.chartSource.clear();
                break;
        }
    }
}
