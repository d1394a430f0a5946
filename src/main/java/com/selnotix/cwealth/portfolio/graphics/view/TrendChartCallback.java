/*
 * Adapter from ChartLoadCallback to the view's ChartEventListener. Loading and image events go
 * straight to holdListener, and each image is sent with the view's maValues as they stand at that
 * moment. Chart readiness is deferred instead: it is queued through view.queueEvent as a
 * GlRefreshTask.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.graphics.Bitmap;

import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer.Status;

class TrendChartCallback implements ChartLoadCallback {


    final TrendChartView view;

    TrendChartCallback(final TrendChartView view) {
        this.view = view;
    }

    @Override
    public void onChartReady() {
        view.queueEvent(new GlRefreshTask(this));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        view.holdListener.onLoadingChanged(isLoading);
    }

    @Override
    public void onImageRendered(Bitmap result, boolean isEmpty,
                                Status status) {
        view.holdListener.onChartImageReady(result, isEmpty, status, view.maValues);
    }
}
