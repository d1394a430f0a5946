/*
 * Passes the periodic stock-info callback on to a header refresh. runOnUiThread makes the refresh
 * run on the UI thread whichever thread calls onStockInfoUpdate.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.live.StockInfoListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Periodic stock-info refresh: reloads the header quote on the UI thread.
 */
class StockInfoUpdateListener implements StockInfoListener, Runnable {
  final StockDetailsActivity activity;
  StockInfoUpdateListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onStockInfoUpdate(String tag) {
    Logger2.debug(StockDetailsActivity.TAG, "onStockInfoUpdate tag = " + tag);
    activity.runOnUiThread(this);
  }

  @Override
  public void run() {
    activity.refreshHeaderInfo(true);
  }
}
