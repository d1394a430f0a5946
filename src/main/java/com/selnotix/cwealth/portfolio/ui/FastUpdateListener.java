/*
 * Passes the fast live-quote callback on to a header refresh. Because runOnUiThread is used, the
 * view update runs on the UI thread whichever thread calls onFastUpdate.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.live.FastStockListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * 5-second refresh: reloads the header quote on the UI thread.
 */
class FastUpdateListener implements FastStockListener, Runnable {
  final StockDetailsActivity activity;
  FastUpdateListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onFastUpdate(String tag) {
    Logger2.debug(StockDetailsActivity.TAG, "onFastUpdate tag = " + tag);
    activity.runOnUiThread(this);
  }

  @Override
  public void run() {
    activity.refreshHeaderInfo(true);
  }
}
