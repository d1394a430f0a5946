/*
 * Deferred task that asks the wind-vane fragment's pvdMgr for the candle at a selected chart
 * index; WindVaneChartListener posts it for chart types other than minute and five-day.
 */
package com.selnotix.cwealth.portfolio.fragment;

class CandleFromIndexTask implements java.lang.Runnable {
    final WindVaneChartListener owner;
    final int index;

    CandleFromIndexTask(WindVaneChartListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.fragment.pvdMgr.getCandleFromIndex(index);
    }
}
