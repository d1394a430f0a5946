/*
 * Holds a selected candle index and, when run, asks the activity's kLinePvdMgr for the candle at
 * that index, ignoring any return value.
 */
package com.selnotix.cwealth.portfolio.ui;

class CandleFromIndexRunnable implements Runnable {
  final int index;
  final TrendChartCallback owner;
  CandleFromIndexRunnable(final TrendChartCallback owner,
                                 final int index){
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void run() {
    owner.activity.kLinePvdMgr.getCandleFromIndex(index);
  }
}
