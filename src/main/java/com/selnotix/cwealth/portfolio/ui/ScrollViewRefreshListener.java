/*
 * Clears the activity's pending-refresh flag and calls requestStockDetails with false; a pull-up
 * does nothing.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.widget.ScrollView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;
import com.selnotix.cwealth.widget.refreshbase.RefreshListener;

// Reloads the stock details when the scroll view is pulled to refresh
class ScrollViewRefreshListener implements RefreshListener<ScrollView> {
  final StockDetailsActivity activity;
  ScrollViewRefreshListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onPullDownToRefresh(final PullRefreshView<ScrollView> refreshView) {
    // Cleared before the request is made; a tab check sets the same flag to true.
    activity.mRefreshPending = false;
    activity.requestStockDetails(false);
  }

  @Override
  public void onPullUpToRefresh(final PullRefreshView<ScrollView> refreshView) {
    //NOP
  }
}
