package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;

class TradeRecordPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    final TradeRecordFragment fragment;

    @Override
    public boolean onPreDraw() {
        // Measures on every pre-draw and passes the size to the renderer's static parameters.
        fragment.measuredHeight = fragment.chartView.getMeasuredHeight();
        fragment.measuredWidth = fragment.chartView.getMeasuredWidth();
        GLRenderer.setStaticWindowParams(fragment.measuredWidth, fragment.measuredHeight);
        // Returning true lets the draw go ahead.
        return true;
    }

    TradeRecordPreDrawListener(TradeRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
