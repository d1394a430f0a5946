/*
 * Copies chartOuter's measured width and height into the wind-vane fragment and into the static
 * GLRenderer window parameters before a draw.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.ViewTreeObserver;

import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.util.Logger2;

class MeasureListener implements ViewTreeObserver.OnPreDrawListener {
    final WindVaneFragment fragment;

    MeasureListener(WindVaneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        Logger2.info(WindVaneFragment.LOG_TAG, "------findViews::onPreDraw------");
        fragment.chartHeight = fragment.chartOuter.getMeasuredHeight();
        fragment.chartWidth = fragment.chartOuter.getMeasuredWidth();
        GLRenderer.setStaticWindowParams(fragment.chartWidth, fragment.chartHeight);
        // Returning true lets the pending draw go ahead, and the sizes are refreshed on every
        // call.
        return true;
    }
}
