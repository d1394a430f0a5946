/*
 * Rebuilds the activity's chart view for the tab given by the progress value inherited from
 * ProgressRunnable. Each run first disables trendChartOuter. For each known value it then empties
 * chartLayout, records the new chart type, stops the old view, builds a new panel in the layout
 * with the activity's chart listener and clears it. Values 0 and 1 build a MinuteChartPanel and
 * reset initialized; values 2 to 5 build a TrendChartPanel and cancel TrendChartUpdater's live
 * updates. Any other value only disables the outer view.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.graphics.view.MinuteChartPanel;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartPanel;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.portfolio.graphics.widgets.ProgressRunnable;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.util.Logger2;

class TabCallBackRunnable extends ProgressRunnable{
  final StockDetailsActivity activity;
  TabCallBackRunnable(final StockDetailsActivity activity){
    super();
    this.activity = activity;
  }
  @Override
  public void run() {
    Logger2.info(StockDetailsActivity.TAG, "----TabCallBackRunnable mBitmapView.setImageDrawable----");
    // Disabled on every run, including progress values that have no case.
    activity.trendChartOuter.setEnabled(false);
    
      switch (progress) {
        // Progress 0 maps to MINUTES and 1 to FIVEDAYS. Both are minute charts, so live updates
        // are not cancelled here.
        case 0:

          activity.initialized = false;
          activity.chartLayout.removeAllViews();
          activity.mChartType = TrendChartView.ChartType.MINUTES;
          // stop must run on the old view before the field is reassigned, or the old view can no
          // longer be reached through the activity.
          activity.chartView.stop();
          // MinuteChartPanel takes derivativeType before the listener, while TrendChartPanel takes
          // the listener first.
          activity.chartView = new MinuteChartPanel(activity.getApplicationContext(), activity.chartLayout, activity.mChartType,
              activity.mStockExchangeType, activity.derivativeType, activity.mChartListener, false, true);
          activity.chartView.clear();
          break;
        case 1:
          activity.initialized = false;
          activity.chartLayout.removeAllViews();
          activity.mChartType = TrendChartView.ChartType.FIVEDAYS;
          activity.chartView.stop();
          activity.chartView = new MinuteChartPanel(activity.getApplicationContext(), activity.chartLayout, activity.mChartType,
              activity.mStockExchangeType, activity.derivativeType, activity.mChartListener, false, true);
          activity.chartView.clear();
          break;
        // Progress 2 to 5 map to THREEMONTH, DAY_K, WEEK_K and MONTH_K; initialized is left
        // unchanged for these.
        case 2:
          activity.chartLayout.removeAllViews();
          activity.mChartType = TrendChartView.ChartType.THREEMONTH;
          activity.chartView.stop();
          activity.chartView = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout, activity.mChartType,
              activity.mStockExchangeType, activity.mChartListener, activity.derivativeType, false, true);
          activity.chartView.clear();
          // Live updates are cancelled only after the new candle panel is built and cleared.
          TrendChartUpdater.getInstance().cancelLiveUpdate();
          break;
        case 3:
          activity.chartLayout.removeAllViews();
          activity.mChartType = TrendChartView.ChartType.DAY_K;
          activity.chartView.stop();
          activity.chartView = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout, activity.mChartType,
              activity.mStockExchangeType, activity.mChartListener, activity.derivativeType, false, true);
          activity.chartView.clear();
          TrendChartUpdater.getInstance().cancelLiveUpdate();
          break;
        case 4:
          activity.chartLayout.removeAllViews();
          activity.mChartType = TrendChartView.ChartType.WEEK_K;
          activity.chartView.stop();
          activity.chartView = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout, activity.mChartType,
              activity.mStockExchangeType, activity.mChartListener, activity.derivativeType, false, true);
          activity.chartView.clear();

          TrendChartUpdater.getInstance().cancelLiveUpdate();

          break;
        case 5:
          activity.chartLayout.removeAllViews();
          activity.mChartType = TrendChartView.ChartType.MONTH_K;
          activity.chartView.stop();
          activity.chartView = new TrendChartPanel(activity.getApplicationContext(), activity.chartLayout, activity.mChartType,
              activity.mStockExchangeType, activity.mChartListener, activity.derivativeType, false, true);
          activity.chartView.clear();

          TrendChartUpdater.getInstance().cancelLiveUpdate();
          break;
      }
  }
}
