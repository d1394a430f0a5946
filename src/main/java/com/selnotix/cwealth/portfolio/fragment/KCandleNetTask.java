/*
 * Deferred task that forwards a reset range to pvdMgr.actionKCandleNet as a start index and point
 * count, with the point count stored in the field end.
 */
package com.selnotix.cwealth.portfolio.fragment;

class KCandleNetTask implements java.lang.Runnable {
    final TradeRecordChartListener owner;
    final int start;
    final int end;

    KCandleNetTask(TradeRecordChartListener owner, int startIndex, int pointCount) {
        this.owner = owner;
        this.start = startIndex;
        this.end = pointCount;
    }

    @Override
    public void run() {
        owner.fragment.pvdMgr.actionKCandleNet(start, end);
    }

}
