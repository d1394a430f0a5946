/*
 * Records the chart container's measured size on each pre-draw pass and hands it to GLRenderer as
 * its static window size.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;

class TradeRecordPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    final TradeRecordFragment fragment;

    @Override
    public boolean onPreDraw() {
        fragment.chartHeight = fragment.chartOuter.getMeasuredHeight();
        fragment.chartWidth = fragment.chartOuter.getMeasuredWidth();
        // Height is read first but passed second, matching the width-then-height order of
        // setStaticWindowParams.
        GLRenderer.setStaticWindowParams(fragment.chartWidth, fragment.chartHeight);
        // Returning true lets the pending draw go ahead; false would cancel it.
        return true;
    }

    TradeRecordPreDrawListener(TradeRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
