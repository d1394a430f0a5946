/*
 * Deferred task passing a range update's start index and point count, kept in start and end, to
 * pvdMgr.actionKCandleMem for the wind-vane chart.
 */
package com.selnotix.cwealth.portfolio.fragment;

class WindVaneKCandleMemTask implements java.lang.Runnable {
    final WindVaneChartListener owner;
    final int start;
    final int end;

    WindVaneKCandleMemTask(WindVaneChartListener owner, int startIndex, int pointCount) {
        this.owner = owner;
        this.start = startIndex;
        this.end = pointCount;
    }

    @Override
    public void run() {
        owner.fragment.pvdMgr.actionKCandleMem(start, end);
    }

}
