/*
 * Load-more callback that starts a rank refresh of type 1. If the activity's refreshing flag is
 * already set, the call is only logged.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

class RankPullRefreshListener implements OnLoadMoreListener {

    final RankDetailsActivity activity;

    RankPullRefreshListener(RankDetailsActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onLoadMore() {
        Logger2.info(RankDetailsActivity.logTag, (new StringBuilder()).append("onRefresh()______").toString() );
        // RankRefreshResponseListener clears this flag on any response, so after a response
        // another call here issues a new request.
        if (!activity.refreshing) {
            Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("requestRankListDataRefresh__ NO").toString() );
            activity.requestRankList(1, false, false);
        } else {
            Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("requestRankListDataRefresh__ YES").toString() );
        }
    }
}
