/*
 * Applies a GuBaItemRaw result, cached or from the network, to GuBaFragment. On status 0 with data
 * present, it stores the user, hot and today lists on the fragment and redraws them through
 * refreshData. A network result also sets the header's pending count back to zero. A nonzero
 * status may show a failure toast and stops the refreshing state. The refresh flag given at
 * construction is passed unchanged to refreshData.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.Toast;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.GuBaItemRaw;
import com.selnotix.cwealth.bean.portfolio.GuBaItemResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

class PortfolioRequestCallback implements CacheAwareCallback {

    final GuBaFragment fragment;

    final boolean refresh;

    PortfolioRequestCallback(GuBaFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Object object, boolean isFromCache) {
        // The cast assumes the request delivers a GuBaItemRaw; any other object type throws
        // ClassCastException here.
        handleResponse((GuBaItemRaw) object, isFromCache);
    }

    public void handleResponse(GuBaItemRaw response, boolean isFromCache) {
        // This is cleared first, so it is reset on every response whether or not the status is 0.
        fragment.shouldRefresh = false;
        Logger2.info(fragment.TAG,
                "portfolioResponseLitener onResponse::isFromCache = " + isFromCache);

        if (response.status == 0) {
            Logger2.debug(fragment.TAG, "tnt__ portfolioResponseLitener" +
                    "--status == 0 ");
            GuBaItemResult data = response.data;
            Logger2.info(fragment.TAG, "portfolioResponseLitener data = " + data);

            // With status 0 but null data, no list is replaced and setRefreshing is not called at
            // all.
            if (data != null) {
                fragment.userItems = data.user_stare;
                fragment.hotItems = data.hot;
                fragment.todayItems = data.hot_item;
                Logger2.debug(fragment.TAG, "portfolioResponseLitener mUserData.size()" +
                        fragment.userItems.size() + ", mHotData.size()" + fragment.hotItems.size() + ", mTodayData.size() = " + fragment.todayItems.size());
                fragment.refreshData(fragment.hotItems, fragment.userItems, fragment.todayItems, refresh, isFromCache);

                // Only a network result resets the pending count and redraws the header; a cached
                // result leaves the count as it was.
                if (!isFromCache) {
                    fragment.pendingCount = 0;
                    fragment.updateHeaderByCount(fragment.pendingCount);
                }

                fragment.setRefreshing(true);
            }
        } else {
            Logger2.debug(fragment.TAG, "tnt__ portfolioResponseLitener--status != 0 ");
            Logger2.e(fragment.TAG,
                    "portfolioResponseLitener--onResponse request failed!!!");
            // The failure toast needs both the auto and manual refresh flags set; either flag
            // alone stays silent.
            if (fragment.isAutoRefresh && fragment.isManualRefresh) {
                fragment.toast = CFToast.makeText(fragment.activity2, fragment.getString(R.string.update_failed),
                        Toast.LENGTH_SHORT, CFToast.Status.Failed,
                        CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
                fragment.toast.show();
            }
            fragment.setRefreshing(false);
        }
    }


}
