package com.selnotix.cwealth.portfolio.ui;

import android.view.ViewTreeObserver;

/**
 * Pre-draw hook that keeps the chart container's measured size on the activity; onResume hands
 * it to GLRenderer.
 */
class ChartPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final StockDetailsActivity activity;
  ChartPreDrawListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public boolean onPreDraw() {
    // Read on every pre-draw pass, so the stored size follows the container after each layout, not
    // only the first.
    activity.mWindowWidthInt = activity.trendChartOuter.getMeasuredWidth();
    activity.mWindowHeightInt = activity.trendChartOuter.getMeasuredHeight();
    // Returning true lets the draw go ahead.
    return true;
  }
}
