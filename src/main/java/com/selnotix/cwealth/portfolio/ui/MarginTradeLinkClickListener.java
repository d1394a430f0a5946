/*
 * Opens the margin-trading page directly, whichever tab is showing, unlike ContentClickListener.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

// 融资融券(查看) of a fund
class MarginTradeLinkClickListener implements View.OnClickListener {
  final StockDetailsActivity activity;
  MarginTradeLinkClickListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.openMarginTrade();
  }
}
