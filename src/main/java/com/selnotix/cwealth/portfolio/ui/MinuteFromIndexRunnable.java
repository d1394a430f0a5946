/*
 * Holds an index selected on a minute or five-day chart and, when run, asks kLinePvdMgr for the
 * minute data at that index.
 */
package com.selnotix.cwealth.portfolio.ui;

class MinuteFromIndexRunnable implements Runnable {
  final int index;
  final TrendChartCallback owner;
  MinuteFromIndexRunnable(final TrendChartCallback owner,
                                 final int index){
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void run() {
    owner.activity.kLinePvdMgr.getMinuteFromIndex(index);
  }
}
