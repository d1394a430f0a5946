/*
 * Deferred runnable for one index. Outside HOLD mode it requests in-memory data for that index
 * using the view's current curDataSum and chartType. In HOLD mode it fetches nothing and copies
 * cacheOffset back into dataOffset.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.Mode;

class DelayedRedrawTask implements Runnable {

    final TrendChartView view;
    private int index;

    public DelayedRedrawTask(final TrendChartView view, final int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        if (view.mode != Mode.HOLD) {
            view.requestMemData(view.curDataSum, index, view.chartType);
        } else {
            view.dataOffset = view.cacheOffset;
        }
    }
}
