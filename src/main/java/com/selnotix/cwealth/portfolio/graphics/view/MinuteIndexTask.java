/*
 * Runnable that asks the activity's provider manager for the minute point at the index captured
 * when the task was created.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

class MinuteIndexTask implements Runnable {

    final TrendChartViewCallback owner;
    final int index;

    MinuteIndexTask(final TrendChartViewCallback owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.activity.kLinePvdMgr.getMinuteFromIndex(index);
    }
}
