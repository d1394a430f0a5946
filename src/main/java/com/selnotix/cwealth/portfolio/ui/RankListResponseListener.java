/*
 * Applies a rank-list response to the activity's stocks and adapter. Status 0 stores the update
 * time, merges or appends the new rows, and on load-more sets the footer; any other status only
 * ends loading. The activity, request type and key window are fixed at construction. The stocks
 * list and adapter written here are also written by RankRefreshResponseListener.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.RankRawResultForNewInterface;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * Handles a rank-list response for the scroll refresh (3), auto refresh (4) and load-more (2)
 * request types; any other status than 0 is routed to onLoadComplete.
 */
class RankListResponseListener implements CacheAwareCallback<RankRawResultForNewInterface> {

    final RankDetailsActivity activity;
    final int requestType;
    /**
     * The key list this request was built from; only its size is read, to decide whether load-more
     * stays on.
     */
    final List sourceList;

    RankListResponseListener(RankDetailsActivity activity, int requestType, List list) {
        this.activity = activity;
        this.requestType = requestType;
        this.sourceList = list;
    }

    @Override
    public void onResponse(RankRawResultForNewInterface response, boolean isCache) {
        RankRawResultForNewInterface resultobj = response;
        boolean isend = false;
        if (resultobj.status == 0) {
            RankRawResultForNewInterface resultobj1 = resultobj;
            activity.setLastUpdateTime(resultobj1.data.cache_time);
            // The response rows are sorted with the activity's sortStocks before they are merged
            // or appended.
            List list = activity.sortStocks(resultobj1.data.list);

            Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ refreshData()  __ list.size 处理之前  = ").append(list.size()).toString() );
            Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ refreshData()  __ mData.size 处理之前  = ").append(activity.stocks.size()).toString() );
            if (requestType == 3 || requestType == 4) {
                // Replace stocks already shown, append the new ones
                if (list != null && list.size() > 0) {
                    // Matching uses contains and indexOf, so Stock.equals decides which rows are
                    // the same. E.g. stocks [A, B] with rows [B', C] become [A, B', C], with B'
                    // taking B's slot.
                    for (int j = 0; j < list.size(); j++) {
                        Stock stock = (Stock) list.get(j);
                        if (activity.stocks.contains(stock)) {
                            int indexrep = activity.stocks.indexOf(stock);
                            activity.stocks.remove(indexrep);
                            activity.stocks.add(indexrep, stock);
                        } else {
                            activity.stocks.add(stock);
                        }
                    }

                }
                if (requestType == 4) {
                    Logger2.info(RankDetailsActivity.logTag, "tnt__ refreshData() ___ AUTO_REFRESH  ");
                    // Only a fresh network response resets loadedGroupCount and the footer; a
                    // cached auto-refresh still reaches the adapter but keeps the paging state.
                    if (!isCache) {
                        activity.loadedGroupCount = 0;
                        activity.updateFooter();
                    }
                    // For both refresh types the adapter gets only the response rows, not the
                    // merged stocks list.
                    activity.adapter.refreshData3(((List) (list)), true, 4);
                } else {
                    Logger2.info(RankDetailsActivity.logTag, "tnt__ refreshData() ___ SCROLL_REFRESH  ");

                    Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ refreshData()  __ list.size 处理之后  = ").append(list.size()).toString() );
                    Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("tnt__ refreshData()  __ mData.size 处理之后  = ").append(activity.stocks.size()).toString() );
                    activity.adapter.refreshData3(((List) (list)), true, 3);
                }
            } else {
                // Any other type appends the rows after the existing stocks and hands the adapter
                // the whole stocks list.
                activity.stocks.addAll(activity.sortStocks(list));
                Logger2.verbose(RankDetailsActivity.logTag, "MoreRequestLisener__ LoadMore__   ");
                Logger2.info(RankDetailsActivity.logTag, "tnt__ refreshData() ___ LOAD_MORE");
                activity.adapter.refreshData3(activity.stocks, false, 2);
            }
            // This test passes only for requestType 2, so the footer is touched only on load-more.
            if (requestType != 3 && requestType != 4 && requestType == 2) {
                isend = false;
                // The flag depends on the size of the key window passed at construction, not on
                // the response; a full window of 100 keys keeps load-more on, a shorter one ends it.
                if (sourceList.size() >= 100) {
                    isend = true;
                }
                activity.listView.hideFooter(isend);
            }
        } else {
            // A non-zero status leaves stocks and the adapter unchanged.
            activity.onLoadComplete(requestType);
        }
    }
}
