/*
 * Reacts to a stock info update by clearing the activity's userRefreshing flag and refreshing
 * whichever tab is current. The key passed in is not used.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.live.StockInfoListener;
import com.selnotix.cwealth.util.Logger2;

class HotIndustryDataListener implements StockInfoListener {
    final HotIndustryAndRecentlyViewedActivity activity;

    HotIndustryDataListener(HotIndustryAndRecentlyViewedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStockInfoUpdate(String key) {
        Logger2.debug(HotIndustryAndRecentlyViewedActivity.tag, "onResume--onGetStockData--refresh");
        // The flag is cleared before refreshCurrentTab runs, so that call sees it as false.
        activity.userRefreshing = false;
        activity.refreshCurrentTab();
    }
}
