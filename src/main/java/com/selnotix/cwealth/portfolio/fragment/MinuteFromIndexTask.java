/*
 * Deferred task asking pvdMgr for the minute data at a selected index; WindVaneChartListener posts
 * it for the minute and five-day charts.
 */
package com.selnotix.cwealth.portfolio.fragment;

class MinuteFromIndexTask implements java.lang.Runnable {
    final WindVaneChartListener owner;
    final int index;

    MinuteFromIndexTask(WindVaneChartListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.fragment.pvdMgr.getMinuteFromIndex(index);
    }
}
