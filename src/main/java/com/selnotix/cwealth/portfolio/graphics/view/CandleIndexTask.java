/*
 * Runnable that asks the activity's provider manager for the candle at the index fixed when the
 * task was created, each time it runs.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

class CandleIndexTask implements Runnable {

    final TrendChartViewCallback owner;
    final int index;

    CandleIndexTask(final TrendChartViewCallback owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.activity.kLinePvdMgr.getCandleFromIndex(index);
    }
}
