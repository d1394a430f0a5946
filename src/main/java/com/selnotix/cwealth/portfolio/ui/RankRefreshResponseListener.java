/*
 * Applies the full rank-list response for a default (type 0) or refresh (type 1) request. It
 * replaces the activity's result, stocks and key list, redraws the adapter, sets the list footer
 * from the key count and hides loading. A failed status goes to onRequestFailed with the retry and
 * progress flags captured at construction. The refreshing flag is cleared on every response, so
 * RankPullRefreshListener can start a new refresh afterwards.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.RankRawResultForNewInterface;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

class RankRefreshResponseListener implements CacheAwareCallback<RankRawResultForNewInterface> {

    final RankDetailsActivity activity;
    final int requestType;
    /**
     * Passed to onRefreshComplete for a fresh type-1 response and to onRequestFailed on failure.
     */
    final boolean showProgress;
    /**
     * Read only on failure, as an argument to onRequestFailed.
     */
    final boolean retryable;

    RankRefreshResponseListener(RankDetailsActivity activity1, int i, boolean flag, boolean flag1) {
        activity = activity1;
        requestType = i;
        showProgress = flag;
        retryable = flag1;
    }

    @Override
    public void onResponse(RankRawResultForNewInterface response, boolean isCache) {
        RankRawResultForNewInterface resultobj = response;
        Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("onResponse::result = ").append(resultobj).append(" result.status = ").append(resultobj.status).append("result.data.list = ").append(resultobj.data == null ? null : resultobj.data.list).toString() );
        // Cleared before the status check, so a failed response also ends the refreshing state.
        activity.refreshing = false;
        Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("requestRankListDataRefresh__ REFRESHING   END   ").toString() );
        if (resultobj.status == 0) {
            activity.hasDefaultCache = true;
            activity.setLastUpdateTime(resultobj.data.cache_time);
            RankRawResultForNewInterface resultobj1 = resultobj;
            activity.rankResult = resultobj1.data;
            // stocks is replaced by the sorted response list, which drops rows merged in earlier
            // by RankListResponseListener.
            activity.stocks = activity.sortStocks(activity.rankResult.list);
            activity.allKeys = activity.rankResult.keys;
            // Only rank 10 takes its title from the response's rank_name.
            if ("10".equals(activity.rankId)) {
                activity.title = activity.rankResult.rank_name;
                Logger2.verbose(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ rank_name = ").append(activity.title).toString() );
                activity.updateTitle();
            }
            // allKeys and stocks may be missing here, so a missing one is logged with size 0.
            Logger2.verbose(RankDetailsActivity.logTag, (new StringBuilder()).append("LOAD_MORE__REFRESH__DEFULT __22__ mKeys__").append(activity.allKeys == null ? 0 : activity.allKeys.size()).append("__mData__").append(activity.stocks == null ? 0 : activity.stocks.size()).toString() );
            if (activity.stocks != null) {
                activity.showContentView();
                // With a network, only a non-cache response redraws the adapter, so cached rows
                // are stored but not shown; offline, the adapter is redrawn whatever the source.
                if (NetUtils.isNetworkAvailable()) {
                    RankDetailsActivity rankdetailsactivity = this.activity;
                    if (!isCache) {
                        Logger2.info(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ refreshData() ___ DEFAULT").toString() );
                        if (requestType == 0) {
                            rankdetailsactivity.adapter.refreshData3(activity.stocks, false, 0);
                        } else {
                            rankdetailsactivity.adapter.refreshData3(activity.stocks, false, 1);
                        }
                    }
                } else if (requestType == 0) {
                    RankDetailsActivity rankdetailsactivity1 = this.activity;
                    rankdetailsactivity1.adapter.refreshData3(activity.stocks, false, 0);
                } else {
                    RankDetailsActivity rankdetailsactivity2 = this.activity;
                    rankdetailsactivity2.adapter.refreshData3(activity.stocks, false, 1);
                }
            }
            else {
                activity.showEmpty();
            }
            switch (requestType) {
                case 0:
                    Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("DEFAULT").toString() );
                    // The footer is reset to allow load-more only when more than 100 keys exist.
                    // E.g. 150 keys gives true, and exactly 100 gives false.
                    activity.listView.resetFooter(activity.allKeys != null && activity.allKeys.size() > 100);
                    break;
                case 1: // '\001'
                    if (NetUtils.isNetworkAvailable() && !isCache) {
                        activity.listView.onRefreshComplete(activity.allKeys != null && activity.allKeys.size() > 100, true, showProgress);
                    }
                    // A fresh refresh restarts paging by zeroing loadedGroupCount; cached
                    // responses keep the current count.
                    if (!isCache) {
                        activity.loadedGroupCount = 0;
                        activity.updateFooter();
                    }
                    break;
                default:
                    break;
            }
            // hideLoading runs for every successful response, including types other than 0 and 1,
            // which skip the footer switch.
            activity.hideLoading();
        } else {
            Logger2.error(RankDetailsActivity.logTag, "hotResponseListener::onResponse request failed!!!");
            Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("requestRankListDataRefresh__ REFRESHING   END   ERROR  ").toString() );
            activity.onRequestFailed(requestType, retryable, showProgress);
        }
    }
}
