/*
 * Holds the start and end index from a chart range reset and, when run on the activity's handler,
 * passes them to kLinePvdMgr.actionKCandleNet.
 */
package com.selnotix.cwealth.portfolio.ui;

class ActionKCandleNetRunnable implements  Runnable {
  final int x,y;
  final TrendChartCallback owner;
  ActionKCandleNetRunnable(final TrendChartCallback owner,
                                  final int x, final int y){
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  @Override
  public void run() {
    owner.activity.kLinePvdMgr.actionKCandleNet(x, y);
  }
}
