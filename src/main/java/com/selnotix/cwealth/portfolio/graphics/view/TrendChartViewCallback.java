/*
 * Turns chart view events into changes on the activity. It swaps the top bar between the minute
 * title, the candle title and the slide tabs, toggles the holding flag, and posts tasks to the
 * activity's handler for range loads, type setup, index selection and loading changes. Holding is
 * set when a type change begins and cleared when data is requested. Posted runnables reach the
 * activity through this callback's activity field.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.graphics.Bitmap;

import com.selnotix.cwealth.util.Logger2;

public class TrendChartViewCallback implements ChartEventListener {
    final TrendChartActivity activity;
    public TrendChartViewCallback(TrendChartActivity activity){
        this.activity = activity;
    }

    /**
     * Shows the title that matches the new type. Types in neither list, such as MARGIN_MARKET,
     * leave the top bar empty.
     */
    @Override  
    public void onChartTypeChanged(TrendChartView.ChartType aNewType) {  
        Logger2.debug(TrendChartActivity.TAG, "-----------onHoldInit-------------");
        activity.topBar.removeAllViews();
        if (aNewType == TrendChartView.ChartType.MINUTES || aNewType == TrendChartView.ChartType.FIVEDAYS) {
            activity.topBar.addView(activity.minuteTitle);
        } else if (aNewType == TrendChartView.ChartType.ONEMONTH
                || aNewType == TrendChartView.ChartType.THREEMONTH
                || aNewType == TrendChartView.ChartType.SIXMONTH
                || aNewType == TrendChartView.ChartType.ONEYEAR
                || aNewType == TrendChartView.ChartType.TWOYEAR
                || aNewType == TrendChartView.ChartType.FIVEYEAR
                || aNewType == TrendChartView.ChartType.DAY_K
                || aNewType == TrendChartView.ChartType.WEEK_K
                || aNewType == TrendChartView.ChartType.MONTH_K) {
            activity.topBar.addView(activity.candleTitle);
        }
        activity.holding = true;
    }

    /**
     * Regular range and k-line types put the slide tabs back with the matching tab selected. For
     * all other types, the branch is chosen from activity.chartType, not aNewType, and the display
     * task for that special type is posted.
     */
    @Override
    public void onDataRequested(TrendChartView.ChartType aNewType) {
        Logger2.debug(TrendChartActivity.TAG, "-------------onUnhold-------------");
        activity.holding = false;
        if (aNewType == TrendChartView.ChartType.MINUTES || aNewType == TrendChartView.ChartType.FIVEDAYS || aNewType == TrendChartView.ChartType.ONEMONTH
                || aNewType == TrendChartView.ChartType.THREEMONTH || aNewType == TrendChartView.ChartType.SIXMONTH
                || aNewType == TrendChartView.ChartType.ONEYEAR || aNewType == TrendChartView.ChartType.TWOYEAR
                || aNewType == TrendChartView.ChartType.FIVEYEAR || aNewType == TrendChartView.ChartType.DAY_K
                || aNewType == TrendChartView.ChartType.WEEK_K || aNewType == TrendChartView.ChartType.MONTH_K) {
            activity.topBar.removeAllViews();
            activity.topBar.addView(activity.slideTabs);
            activity.slideTabs.selectTab(activity.chartTypeToIndex(aNewType));
        } else {
            if (activity.chartType == TrendChartView.ChartType.MARGIN_MARKET) {
                activity.handler.post(new MarginMarketRunnable(this));
            } else if (activity.chartType == TrendChartView.ChartType.ACCOUNT) {
                activity.handler.post(new AccountRunnable(this));
            } else if (activity.chartType == TrendChartView.ChartType.MARGIN_STOCK) {
                activity.handler.post(new MarginStockRunnable(this));
            } else if (activity.chartType == TrendChartView.ChartType.HUGUTONG) {
                activity.handler.post(new HuguTongRunnable(this));
            }
        }
    }

    /**
     * Posts a MemRequestTask carrying the start and end indexes of the new range.
     */
    @Override  
   public void onRangeUpdate(int sIndex, int eIndex, TrendChartView.ChartType mType)  {  
        activity.handler.post(new MemRequestTask(this, sIndex, eIndex));  
    }  

    @Override 
    public void onTypeSwitched(TrendChartView.ChartType aNewType){
        Logger2.debug(TrendChartActivity.TAG, "initData::ChartType = " + aNewType);
        activity.handler.post(new InitChartDataTask(this, aNewType));
    }

    /**
     * Minute types get a MinuteIndexTask and every other type a CandleIndexTask, each carrying the
     * selected index.
     */
    @Override
    public void onIndexSelected(int value, TrendChartView.ChartType mType) {  
        if (mType == TrendChartView.ChartType.MINUTES || mType == TrendChartView.ChartType.FIVEDAYS) {
            activity.handler.post(new MinuteIndexTask(this, value));
        } else {
            activity.handler.post(new CandleIndexTask(this, value));
        }
    }

    /**
     * Posts a KCandleNetTask for the reset range so candles are requested over the network.
     */
    @Override  
    public void onRangeReset(int sIndex, int eIndex, TrendChartView.ChartType mType)  
    {  
        activity.handler.post(new KCandleNetTask(this, sIndex, eIndex));  
   }  

    /**
     * The flag is not passed on; MinuteFlagRunnable decides from the current chart type alone.
     */
    @Override  
    public void onLoadingChanged(boolean mFlag)  
    {  
        activity.handler.post(new MinuteFlagRunnable(this));
    }  

    @Override  
    public void onChartImageReady(Bitmap aBitmap,boolean aSuccess,GLRenderer.Status aStatus, String[] aPath){
    }
}
