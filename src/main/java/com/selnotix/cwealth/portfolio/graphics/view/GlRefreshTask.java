/*
 * Runnable that TrendChartCallback.onChartReady queues through view.queueEvent. It gives the
 * renderer the current chart type, then tells holdListener that the type switched.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

class GlRefreshTask implements Runnable {

    final TrendChartCallback owner;

    GlRefreshTask(final TrendChartCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.view.renderer.setChartType(owner.view.chartType);
        owner.view.holdListener.onTypeSwitched(owner.view.chartType);
    }
}
