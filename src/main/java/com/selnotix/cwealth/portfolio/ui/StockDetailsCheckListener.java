/*
 * Slide-tab check callback that logs the checked id, marks a refresh as pending on the activity
 * and then switches to that tab through selectTab.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.graphics.widgets.OnSlideTabCheckedListener;
import com.selnotix.cwealth.util.Logger2;

class StockDetailsCheckListener implements OnSlideTabCheckedListener {
  final StockDetailsActivity activity;
  StockDetailsCheckListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onTabChecked(final int checkedId) {
    Logger2.info(StockDetailsActivity.TAG, "onCheckedChanged::checkedId = " + checkedId);
    // Set before selectTab so the flag is already true during the switch; a pull-down refresh
    // clears it.
    activity.mRefreshPending = true;
    activity.selectTab(checkedId);
  }
}
