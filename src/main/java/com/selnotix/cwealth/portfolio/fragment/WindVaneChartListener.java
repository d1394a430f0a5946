/*
 * Receives chart events for WindVaneFragment and posts a matching task on the fragment's handler.
 * Range updates and resets fetch candles from memory or from the network, type switches
 * reinitialise data, index selections look up minute or candle data, and finished bitmaps go to
 * WindVaneBitmapTask. The chart-type-changed, data-requested and loading callbacks are empty.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.graphics.view.ChartEventListener;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.util.Logger2;

public class WindVaneChartListener implements ChartEventListener {
    final WindVaneFragment fragment;

    public WindVaneChartListener(WindVaneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChartTypeChanged(ChartType chartType) {

    }

    @Override
    public void onDataRequested(ChartType chartType) {

    }

    @Override
    public void onRangeUpdate(int startIndex, int pointCount, ChartType type) {
        fragment.handler.post(new WindVaneKCandleMemTask(this, startIndex, pointCount));
    }

    @Override
    public void onTypeSwitched(ChartType chartType) {
        fragment.handler.post(new WindVaneInitTask(this, chartType));
    }

    @Override
    public void onIndexSelected(int index, ChartType type) {
        // The chart type picks the lookup: MINUTES and FIVEDAYS use minute data, and every other
        // type, such as HUGUTONG, uses candle data.
        if (type == ChartType.MINUTES || type == ChartType.FIVEDAYS) {
            fragment.handler.post(new MinuteFromIndexTask(this, index));
        } else {
            fragment.handler.post(new CandleFromIndexTask(this, index));
        }
    }

    @Override
    public void onRangeReset(int startIndex, int pointCount, ChartType type) {
        fragment.handler.post(new WindVaneKCandleNetTask(this, startIndex, pointCount));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onChartImageReady(Bitmap bitmap, boolean fromCache, GLRenderer.Status status, String[] detailInfo) {
        Logger2.info(WindVaneFragment.LOG_TAG, "onConvertToBitmapComplete::bitmap = " + bitmap + " isFromCache = " + fromCache);
        // detailInfo is dropped; the task needs only the bitmap, whether it came from cache, and
        // the render status.
        fragment.handler.post(new WindVaneBitmapTask(this, bitmap, fromCache, status));
    }
}
