/*
 * Starts a rank list reload in mode 1 when the list asks for a refresh, unless a request is
 * already in flight.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

//松开刷新
class RankPullRefreshListener implements OnLoadMoreListener {
    final RankBaseFragment fragment;

    @Override
    public void onLoadMore()
    {
        Logger2.info(RankBaseFragment.TAG, "onRefresh()______");
        // The refreshing flag is cleared by the response listener, so a second trigger during a
        // request is only logged and starts nothing.
        if(!fragment.refreshing)
        {
            Logger2.debug(RankBaseFragment.TAG, "requestRankListDataRefresh__ NO");
            // Mode 1 is handled in the response listener by completing the pull-refresh UI and
            // resetting the auto-refresh error count.
            fragment.requestRankListData(1, false);
        } else
        {
            Logger2.debug(RankBaseFragment.TAG, "requestRankListDataRefresh__ YES");
        }
    }

    RankPullRefreshListener(RankBaseFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
