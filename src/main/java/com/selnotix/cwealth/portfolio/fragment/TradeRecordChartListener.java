/*
 * Receives chart events for TradeRecordFragment and turns three of them into tasks posted on the
 * fragment's handler. Range updates load candles from memory, range resets load them from the
 * network, and type switches reinitialise candle data. Finished bitmaps are posted as
 * BitmapCompleteTask, so the image and loading view are updated through that handler. The
 * remaining callbacks are empty.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.graphics.view.ChartEventListener;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

public class TradeRecordChartListener implements ChartEventListener {
    final TradeRecordFragment fragment;

    public TradeRecordChartListener(TradeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChartTypeChanged(ChartType chartType) {

    }

    @Override
    public void onDataRequested(ChartType chartType) {

    }

    @Override
    public void onIndexSelected(int index, ChartType type) {

    }

    @Override
    public void onRangeUpdate(int startIndex, int pointCount, ChartType type) {
        Logger2.debug(TradeRecordFragment.LOG_TAG, "tnt__bb__ TrendChartListener onCandleRequestData --- ");
        // Posting hands the memory fetch to the handler instead of running it inside the chart
        // callback.
        fragment.handler.post(new KCandleMemTask(this, startIndex, pointCount));
    }

    @Override
    public void onTypeSwitched(ChartType chartType) {
        fragment.handler.post(new KCandleInitTask(this, chartType));
    }

    @Override
    public void onRangeReset(int startIndex, int pointCount, ChartType type) {
        Logger2.debug(TradeRecordFragment.LOG_TAG, "tnt__bb__ TrendChartListener requestNet --- ");
        // Uses the same start index and point count as a range update, but routes them to the
        // network fetch.
        fragment.handler.post(new KCandleNetTask(this, startIndex, pointCount));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onChartImageReady(Bitmap bitmap, boolean fromCache, GLRenderer.Status status, String[] detailInfo) {
        Logger2.debug(TradeRecordFragment.LOG_TAG, "tnt__bb__ TrendChartListener onConvertToBitmapComplete --- ");
        Logger2.info(TradeRecordFragment.LOG_TAG, "onConvertToBitmapComplete::bitmap = " + bitmap + " isFromCache = " + fromCache);
        // detailInfo is not forwarded; only the bitmap, its cache origin and the render status
        // reach the task.
        fragment.handler.post(new BitmapCompleteTask(this, bitmap, fromCache, status));
    }
}
