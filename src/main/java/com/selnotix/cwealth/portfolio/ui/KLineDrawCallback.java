/*
 * Receives K-line provider events and pushes their data into the activity's chart view. Candle
 * events only touch the chart when it is a TrendChartPanel, and the loading branches skip a null
 * entity. Minute completion counts pages, stores the detail key, hands both strings to the shared
 * TrendChartUpdater, and loads or refreshes the minute chart. Start events and index events do
 * nothing here.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.data.klinedata.IKLineDrawListener;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineCandleEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.KLineMinuteEntity;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.data.klinedata.TimeLine;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartPanel;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.util.Logger2;

public class KLineDrawCallback implements IKLineDrawListener {
  final StockDetailsActivity activity;
  public KLineDrawCallback(final StockDetailsActivity activity){
    this.activity = activity;
  }
  @Override
  public void onCandlePVDNetStart() {
  }

  @Override
  public void onCandlePVDNetEnd(KLineCandleEntity candleData, int type, int count, int totalCount, boolean forceRefresh, boolean isLast) {

    // Types 0 and 3 both load the entity with its count and total. Type 2 starts the chart without
    // data. Type 1 redraws only when forceRefresh is set. Any other type, and isLast, has no
    // effect.
    if (activity.chartView instanceof TrendChartPanel) {
      if (type == 0 && candleData != null) {
        activity.chartView.loadData(candleData, count, totalCount);
      } else if (type == 2) {
        ((TrendChartPanel) activity.chartView).startChart();
      } else if (type == 3 && candleData != null) {
        activity.chartView.loadData(candleData, count, totalCount);
      } else if (type == 1 && forceRefresh) {
        activity.chartView.refresh();
      }
    }
  }

  @Override
  public void onCandlePVDCacheStart() {
  }

  @Override
  public void onCandlePVDCacheEnd(KLineCandleEntity candleData, int type, int count, int totalCount) {
    // Cache results load just like network results of type 0, but they never start or refresh the
    // chart.
    if (candleData != null && (activity.chartView instanceof TrendChartPanel)) {
      activity.chartView.loadData(candleData, count, totalCount);
    }
  }

  @Override
  public void onCandlePVDMemStart() {

  }

  @Override
  public void onCandlePVDMemEnd(KLineCandleEntity candleData, int type, int count) {
    // Memory results go to updateEntity rather than loadData, so no counts are passed.
    if (candleData != null && (activity.chartView instanceof TrendChartPanel)) {
      ((TrendChartPanel) activity.chartView).updateEntity(candleData);
    }
  }

  @Override
  public void onCandleIndexComplete(Mash candleIndex, int type) {

  }

  @Override
  public void onMinutePVDNetStart() {

  }

  @Override
  public void onMinutePVDNetEnd() {

  }

  @Override
  public void onMinutePVDCacheStart() {

  }

  @Override
  public void onMinutePVDCacheEnd() {

  }

  @Override
  public void onMinutePVDComplete(KLineMinuteEntity minuteData, int type, int totalCount, boolean isPortfolioHfQuoteChanged, boolean noMoreData, String secondaryCode, String lastUpdateTime) {

    // pageIndex counts completed minute loads. Listeners are registered only on the call that
    // brings it to 1, so later pages don't register them again.
    activity.pageIndex++;

    // Stores secondaryCode as the activity's detail key and passes both strings to
    // TrendChartUpdater before any chart work.
    activity.mDetailKey = secondaryCode;
    TrendChartUpdater.getInstance().setLatestTime(secondaryCode);
    TrendChartUpdater.getInstance().setSecondaryCode(lastUpdateTime);

    if (activity.pageIndex == 1) {
      activity.registerPortfolioListeners();
    }

    Logger2.info(StockDetailsActivity.TAG, "onMinutePVDComplete-----mLastTime = " + activity.mDetailKey);
    // For type 0 the chart reloads when the quote changed or the entity holds at least one point,
    // so an empty, unchanged entity is skipped. Type 2 refreshes only on a quote change. Unlike
    // the candle callbacks, no TrendChartPanel check is made.
    if (type == 0 && minuteData != null) {
      if ((isPortfolioHfQuoteChanged || minuteData.getKLineArray().size() != 0)) {
        activity.chartView.loadData(minuteData, 0, 0);
      }
    } else if (type == 2 && isPortfolioHfQuoteChanged) {
      activity.chartView.refresh();
    }}

  @Override
  public void onMinuteIndexComplete(TimeLine minuteIndex, int type) {

  }


}
