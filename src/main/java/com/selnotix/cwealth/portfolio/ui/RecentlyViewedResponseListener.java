/*
 * Applies a recently-viewed plate list response, from cache or network, to the recent tab of
 * HotIndustryAndRecentlyViewedActivity. On status 0 the list is stored on the activity and handed
 * to recentFragment with the activity's recentOrder and the auto-refresh and cache flags. Any
 * other status goes to onRecentRequestFailed.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.PlateListRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

class RecentlyViewedResponseListener implements CacheAwareCallback {
    final HotIndustryAndRecentlyViewedActivity activity;
    final boolean autoRefresh;

    RecentlyViewedResponseListener(HotIndustryAndRecentlyViewedActivity activity, boolean autoRefresh) {
        this.activity = activity;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onResponse(Object response, boolean isFromCache) {
        handleRecentPlates((PlateListRaw) response, isFromCache);
    }

    public void handleRecentPlates(PlateListRaw result, boolean isFromCache) {
        // The log prints null for the size when data is null, so building this message does not
        // dereference a missing list.
        Logger2.info(HotIndustryAndRecentlyViewedActivity.tag, "recentResponseListener::onResponse::result.status = " + result.status
                + " result =  result.data.list.size()" + (result.data == null ? null : result.data.size())
                + " isFromCache = " + isFromCache + " isAutoRefresh = " + autoRefresh);
        if (result.status == 0) {
            // The data is stored as it is, without the ArrayList cast used for the hot list.
            activity.recentItems = result.data;
            // recentOrder is passed along so that the fragment is updated with the activity's
            // current ordering.
            activity.recentFragment.updateData(activity.recentItems, activity.recentOrder, autoRefresh, isFromCache);
            activity.recentFragment.setRefreshing(true);

            // Only a fresh network response resets the error state
            if (!isFromCache) {
                // As on the hot tab, the count is zeroed before updateErrorState runs, so a
                // network success clears the error state while a cache hit leaves it alone.
                activity.errorCount = 0;
                activity.updateErrorState();
            }
        } else {
            activity.onRecentRequestFailed();
        }
    }
}
