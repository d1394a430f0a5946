/*
 * Before each draw, copies the chart layout's measured size into the activity and into
 * GLRenderer's window parameters. Returning true lets the draw go ahead.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.view.ViewTreeObserver;

class ViewSizeUpdater implements ViewTreeObserver.OnPreDrawListener{
    final TrendChartActivity activity;
    ViewSizeUpdater(TrendChartActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw(){
        activity.chartHeight = activity.chartLayout.getMeasuredHeight();
        activity.chartWidth = activity.chartLayout.getMeasuredWidth();
        GLRenderer.setDynamicWindowParams(activity.chartWidth, activity.chartHeight);
        return true;
    }
}
