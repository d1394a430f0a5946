/*
 * Turns chart events into small runnables posted to the activity's handler, so each provider call
 * runs later on that handler's thread rather than inside the chart callback. Range updates go to
 * the in-memory candle action, range resets to the network action, type switches to chart init,
 * and index picks to minute or candle lookup depending on the chart type. Loading changes and
 * finished chart images post their own runnables, while chart-type changes and data requests do
 * nothing.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.graphics.view.ChartEventListener;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer.Status;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;

public class TrendChartCallback implements ChartEventListener {
  final StockDetailsActivity activity;
  public TrendChartCallback(final StockDetailsActivity activity){
    this.activity = activity;
  }
  @Override
  public void onChartTypeChanged(ChartType chartType) {
  }

  @Override
  public void onDataRequested(ChartType chartType) {
     //未使用
  }

  @Override
  public void onRangeUpdate(final int startIndex, final int endIndex, ChartType chartType) {

    // The start and end index arrive as the x and y of ActionKCandleMemRunnable.
    activity.handler.post(new ActionKCandleMemRunnable(this, startIndex, endIndex));
  }

  @Override
  public void onTypeSwitched(final ChartType type) {
    activity.handler.post(new InitChartRunnable(this, type));
  }

  @Override
  public void onIndexSelected(final int index, final ChartType type) {
    // Only MINUTES and FIVEDAYS use the minute lookup; every other type, including all candle
    // charts, goes to the candle lookup.
    if (type == ChartType.MINUTES || type == ChartType.FIVEDAYS) {

      activity.handler.post(new MinuteFromIndexRunnable(this, index));
    } else {

      activity.handler.post(new CandleFromIndexRunnable(this, index));
    }
  }

  @Override
  public void onRangeReset(final int startIndex, final int endIndex, ChartType chartType) {
    activity.handler.post(new ActionKCandleNetRunnable(this, startIndex, endIndex));
  }

  @Override
  public void onLoadingChanged(boolean loading) {
    // The loading value isn't forwarded; each change posts a new TrendChartEnabler.
    activity.handler.post(new TrendChartEnabler(this));
  }

  @Override
  public void onChartImageReady(Bitmap bmpMask, boolean isFundChart, Status status, String chartInfo[]) {
    // Only bmpMask and chartInfo reach the runnable; isFundChart and status are not forwarded.
    activity.handler.post(new BitmapCompleteRunnable(this, bmpMask, chartInfo));
  }}
