/*
 * Deferred task that forwards a range update's start index and point count to
 * pvdMgr.actionKCandleMem; the field named end holds the point count.
 */
package com.selnotix.cwealth.portfolio.fragment;

class KCandleMemTask implements java.lang.Runnable {
    final TradeRecordChartListener owner;
    final int start;
    final int end;

    KCandleMemTask(TradeRecordChartListener owner, int startIndex, int pointCount) {
        this.owner = owner;
        this.start = startIndex;
        this.end = pointCount;
    }

    @Override
    public void run() {
        owner.fragment.pvdMgr.actionKCandleMem(start, end);
    }
}
