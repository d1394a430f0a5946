package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.bean.portfolio.RankRawResultForNewInterface;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * Answer of a load-more (2), scroll (3) or group (4) request of RankBaseFragment. Scroll and group
 * answers replace the rows they carry in place; a load-more answer is appended.
 */
class RankBaseMoreResponseListener implements CacheAwareCallback<RankRawResultForNewInterface> {
    final RankBaseFragment fragment;
    final int type;
    final List<String> keys;

    RankBaseMoreResponseListener(RankBaseFragment fragment, int type, List<String> keys) {
        this.fragment = fragment;
        this.type = type;
        this.keys = keys;
    }

    @Override
    public void onResponse(RankRawResultForNewInterface result, boolean isFromCache) {
        // A non-zero status or missing data is handled as a failure of this type, like a network
        // error, with no rows changed.
        if (result.status != 0 || result.data == null) {
            fragment.handleMoreRefreshError(type);
            return;
        }
        fragment.setLastUpdateTime(result.data.cache_time);
        List<Stock> list = fragment.sortStocks(result.data.list);
        // For scroll and group answers, stocks gets the merge but only the returned rows go to the
        // adapter.
        if (type == 3 || type == 4) {
            for (int i = 0; i < list.size(); i++) {
                Stock stock = list.get(i);
                // A stock already shown keeps its row; a new one goes to the end.
                int index = fragment.stocks.indexOf(stock);
                // indexOf matches by Stock.equals and is linear, so each merge costs list size
                // times answer size.
                if (index >= 0) {
                    fragment.stocks.set(index, stock);
                } else {
                    fragment.stocks.add(stock);
                }
            }
            // Only an answer from the network resets the count; a cached answer could arrive while
            // the server still fails.
            if (type == 4 && !isFromCache) {
                // A group poll that went through clears the auto-refresh error state.
                fragment.autoRefreshErrorCount = 0;
                fragment.checkAutoRefreshError();
            }
            Logger2.info(RankBaseFragment.TAG, "tnt__ refreshData() ___ " + (type == 4 ? "AUTO_REFRESH" : "SCROLL_REFRESH"));
            fragment.adapter.refreshData3(list, true, type);
        } else {
            Logger2.info(RankBaseFragment.TAG, "tnt__ refreshData() ___ LOAD_MORE");
            // Rows are appended without a match, so a stock sent again would be listed twice; the
            // whole list then goes to the adapter.
            fragment.stocks.addAll(list);
            fragment.adapter.refreshData3(fragment.stocks, false, 2);
            // More rows are offered while keys remain beyond those loaded.
            fragment.listView.hideFooter(fragment.stocks.size() < fragment.allKeys.size());
        }
    }
}
