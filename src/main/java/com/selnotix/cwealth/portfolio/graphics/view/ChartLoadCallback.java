/*
 * Callback that reports loading state, chart readiness, and each rendered bitmap together with its
 * empty flag and renderer status.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.graphics.Bitmap;

public interface ChartLoadCallback {

    public void onLoadingChanged(boolean isLoading);

    public void onChartReady();

    public void onImageRendered(Bitmap result, boolean isEmpty,
            GLRenderer.Status status);
}
