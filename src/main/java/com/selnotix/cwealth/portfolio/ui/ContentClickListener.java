package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

// (查看) of the tab that is showing: margin trading or money flow
class ContentClickListener implements View.OnClickListener {
  final StockDetailsActivity activity;
  ContentClickListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // hasMarginTrade is set by the two tab listeners, so this follows whichever tab was tapped
    // last.
    if (activity.hasMarginTrade) {
      activity.openMarginTrade();
    } else {
      activity.openCashFlow();
    }
  }
}
