/*
 * Handles a pull-down by asking the stock news fragment for type 2 news, the type that
 * NewsListResponseListener appends to the existing list.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class StockLoadMoreListener implements OnPullDownListener{
	final NewsFragmentForStock fragment;

    StockLoadMoreListener(NewsFragmentForStock fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onPullDown() {
        Logger2.info(NewsFragmentForStock.TAG, "onMoreClick()______");
        fragment.requestNews(2);
	}


}
