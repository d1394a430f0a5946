/*
 * Applies a hot-plate list response, from cache or network, to the hot tab of
 * HotIndustryAndRecentlyViewedActivity. On status 0 the list is stored on the activity and handed
 * to hotFragment along with the auto-refresh and cache flags. Any other status goes to
 * onHotRequestFailed.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.PlateListRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;

class HotIndustryResponseListener implements CacheAwareCallback {
    final HotIndustryAndRecentlyViewedActivity activity;
    final boolean autoRefresh;

    HotIndustryResponseListener(HotIndustryAndRecentlyViewedActivity activity, boolean autoRefresh) {
        this.activity = activity;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onResponse(Object response, boolean isFromCache) {
        handleHotPlates((PlateListRaw) response, isFromCache);
    }

    public void handleHotPlates(PlateListRaw result, boolean isFromCache) {
        Logger2.info(HotIndustryAndRecentlyViewedActivity.tag, "hotResponseListener::onResponse" + " isFromCache = " + isFromCache);
        if (result.status == 0) {
                // This raw cast assumes that data is an ArrayList at run time; if it is not, a
                // ClassCastException is thrown.
                activity.hotItems = (ArrayList) result.data;
                activity.hotFragment.refresh(activity.hotItems, autoRefresh, isFromCache);
                // setRefreshing(true) is called after every successful response, whether it came
                // from cache or network.
                activity.hotFragment.setRefreshing(true);

                // Only a fresh network response resets the error state
                if (!isFromCache) {
                    // errorCount is zeroed before updateErrorState runs, so the error state can
                    // clear once the network succeeds; a cached response keeps any earlier count.
                    activity.errorCount = 0;
                    activity.updateErrorState();
                }
        } else {
            activity.onHotRequestFailed();
        }
    }
}
