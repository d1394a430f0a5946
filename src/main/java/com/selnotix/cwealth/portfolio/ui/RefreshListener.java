/*
 * Forwards the list widget's load-more callback to StockFocusListActivity as a type-1 page load.
 * LoadResponseListener handles type 1 as a refresh, which replaces focusList and resets offset.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

class RefreshListener implements OnLoadMoreListener {
    final StockFocusListActivity activity;

    @Override
    public void onLoadMore() {
        Logger2.info(StockFocusListActivity.TAG, "onRefresh()______");
        activity.loadPage(1);
    }

    RefreshListener(StockFocusListActivity stockfocuslistactivity) {
        activity = stockfocuslistactivity;
    }
}
