/*
 * Runnable that asks the activity's provider manager to fetch candles over the start and end
 * indexes fixed at construction, passing them through unchanged with no ordering or bounds check
 * here.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

class KCandleNetTask implements Runnable {

    final TrendChartViewCallback owner;
    final int startIndex;
    final int endIndex;

    KCandleNetTask(final TrendChartViewCallback owner,
                   final int startIndex, final int endIndex) {
        this.owner = owner;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        owner.activity.kLinePvdMgr.actionKCandleNet(startIndex, endIndex);
    }
}
