/*
 * Handles the list's load-more callback by asking the stock news fragment for type 1 news, the
 * type that NewsListResponseListener handles by replacing the list and resetting the offset.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

class StockRefreshListener implements OnLoadMoreListener {
	final NewsFragmentForStock fragment;

    StockRefreshListener(NewsFragmentForStock fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onLoadMore() {
        Logger2.info(NewsFragmentForStock.TAG, "onRefresh()______");
        final int type = 1;
        fragment.requestNews(type);
	}

}
