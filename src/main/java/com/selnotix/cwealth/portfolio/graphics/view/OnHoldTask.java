/*
 * Runnable that puts the view into HOLD mode at a stored touch point. It logs the coordinates,
 * notifies holdListener through onChartTypeChanged, and draws the holding line there. Because mode
 * is set first, a DelayedRedrawTask that runs afterwards restores the cached offset instead of
 * requesting data.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.Mode;
import com.selnotix.cwealth.util.Logger2;

class OnHoldTask implements Runnable {

    final TrendChartView view;
    private final float touchX;
    private final float touchY;

    public OnHoldTask(final TrendChartView view, final float touchX, final float touchY) {
        this.view = view;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public void run() {
        view.mode = Mode.HOLD;
        Logger2.debug(TrendChartView.TAG, "--------onHold-------- x = " + touchX + " y = " + touchY);
        view.holdListener.onChartTypeChanged(view.chartType);
        view.showHoldingLine(touchX, touchY);
    }
}
