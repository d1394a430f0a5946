/*
 * Handles a rank list response for the fragment. A nonzero status is handed to the fragment's
 * error handler; otherwise the cache time, raw result, sorted stocks and keys are stored on the
 * fragment. The adapter is refreshed with a mode-dependent argument, and the list footer or
 * pull-refresh state is then updated by mode. The mode and fromCache values are fixed when the
 * request is made, while the second callback flag comes with each response.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.RankRawResultForNewInterface;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

class RankResponseListener implements CacheAwareCallback {
    final RankBaseFragment fragment;
    /**
     * Only passed on to handleRefreshError; the success path uses the flag given to onResponse
     * instead.
     */
    final boolean fromCache;
    final int mode;

    @Override
    public void onResponse(Object obj, boolean flag)
    {
        handleResult((RankRawResultForNewInterface)obj, flag);
    }

    public void handleResult(RankRawResultForNewInterface rankresult, boolean flag)
    {
            boolean flag1 = true;
            Logger2.debug(RankBaseFragment.TAG, (new StringBuilder()).append("onResponse::result = ").append(rankresult).append(" result.status = ").append(rankresult.status).append("result.data.list = ").append(rankresult.data == null ? null : rankresult.data.list).toString());
            // Cleared before the status check so that failed responses also let the pull-refresh
            // listener start a new request.
            fragment.refreshing = false;
            Logger2.debug(RankBaseFragment.TAG, "requestRankListDataRefresh__ REFRESHING   END   ");

            // Any nonzero status counts as failure; the early return leaves the stored stocks and
            // keys unchanged and skips hideLoading.
            if(rankresult.status != 0)
            {
                Logger2.error(RankBaseFragment.TAG, "hotResponseListener::onResponse request failed!!!");
                Logger2.debug(RankBaseFragment.TAG, "requestRankListDataRefresh__ REFRESHING   END   ERROR  ");
                fragment.handleRefreshError(mode, fromCache);
                return;
            }
            // Set only on success, once a usable response has been stored.
            fragment.hasDefaultCache = true;
            fragment.setLastUpdateTime(rankresult.data.cache_time);
            fragment.rankResult = rankresult.data;
            // The list is reordered with the fragment's sorter before being stored and shown, so
            // row indexes match the sorted order.
            fragment.stocks = fragment.sortStocks(fragment.rankResult.list);
            fragment.allKeys = fragment.rankResult.keys;
            Logger2.verbose(RankBaseFragment.TAG, (new StringBuilder()).append("LOAD_MORE__REFRESH__DEFULT __22__ mKeys__").append(fragment.allKeys.size()).append("__mData__").append(fragment.stocks.size()).toString());
            // A null sorted list shows the empty-content view instead of refreshing the adapter.
            if(fragment.stocks != null)
            {
                fragment.hideNoContent();
                // With the network up, the adapter refresh is skipped when the callback flag is
                // true; with no network, it always refreshes so stored data still shows.
                if(NetUtils.isNetworkAvailable())
                {
                    // Mode 0 gets adapter argument 0 and an extra sortAndDisplay pass; every other
                    // mode gets argument 1.
                    if(!flag)
                    {
                        Logger2.info(RankBaseFragment.TAG, "tnt__ refreshData() ___ DEFAULT");
                        if(mode == 0)
                        {
                            fragment.adapter.refreshData3(fragment.stocks, false, 0);

                            fragment.sortAndDisplay();
                        } else
                        {
                            fragment.adapter.refreshData3(fragment.stocks, false, 1);
                        }
                    }
                } else
                if(mode == 0)
                {
                    // Offline path uses the same mode-to-argument mapping (0 stays 0, others
                    // become 1) without calling sortAndDisplay.
                    fragment.adapter.refreshData3(fragment.stocks, false, 0);
                } else
                {
                    fragment.adapter.refreshData3(fragment.stocks, false, 1);
                }
            } else
            {
                fragment.showNoContent();
            }
            // Modes other than 0 and 1, such as the load-more modes 2 and 3, update no footer or
            // refresh state here.
            switch(mode)
            {
            default:
                break;

            case 0: // '\0'
                Logger2.debug(RankBaseFragment.TAG, "DEFAULT");
                boolean flag2;
                // The footer flag is true only when there are more than 100 keys: 101 keys give
                // true, 100 give false.
                if(fragment.allKeys.size() > 100)
                    flag2 = true;
                else
                    flag2 = false;
                fragment.listView.resetFooter(flag2);
                break;

            case 1: // '\001'
                boolean flag3;
                if(fragment.allKeys.size() > 100)
                    flag3 = flag1;
                else
                    flag3 = false;
                // Mode 1 ends the pull-refresh with the same more-than-100-keys rule and true as
                // the second argument.
                fragment.listView.onRefreshComplete(flag3, true);
                if(!flag)
                {
                    Logger2.verbose(RankBaseFragment.TAG, "tnt__ wh__  手动刷新  !isFromCache  消失的逻辑");
                    // The auto-refresh error count is reset only when the callback flag is false,
                    // then re-checked at once.
                    fragment.autoRefreshErrorCount = 0;
                    fragment.checkAutoRefreshError();
                }
                break;
            }
            // Reached on every success path, whether the list was empty or not.
            fragment.hideLoading();
    }

    RankResponseListener(RankBaseFragment fragment, int mode, boolean fromCache)
    {
        super();
        this.fragment = fragment;

        this.mode = mode;
        this.fromCache = fromCache;
    }
}
