/*
 * Holds the start and end index from a chart range update and, when run on the activity's handler,
 * passes them to kLinePvdMgr.actionKCandleMem.
 */
package com.selnotix.cwealth.portfolio.ui;

class ActionKCandleMemRunnable implements Runnable {
  final int x,y;
  final TrendChartCallback owner;
  ActionKCandleMemRunnable(final TrendChartCallback owner,
                                  final int x, final int y){
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  @Override
  public void run() {
    owner.activity.kLinePvdMgr.actionKCandleMem(x, y);
  }
}
