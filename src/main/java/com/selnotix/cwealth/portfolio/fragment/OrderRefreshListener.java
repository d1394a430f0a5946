package com.selnotix.cwealth.portfolio.fragment;

import android.widget.ListView;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;
import com.selnotix.cwealth.widget.refreshbase.RefreshListener;

/**
 * Pull-refresh listener for the open-orders list: reloads the orders.
 */
class OrderRefreshListener implements RefreshListener<ListView> {

	final OpenOrderFragment orderFragment;

	OrderRefreshListener(OpenOrderFragment fragment) {
		orderFragment = fragment;
	}

	/**
	 * Pull-up does nothing here; only the pull-down gesture reloads the orders.
	 */
	@Override
	public void onPullUpToRefresh(PullRefreshView<ListView> refreshView) {
	}

	@Override
	public void onPullDownToRefresh(PullRefreshView<ListView> refreshView) {
		Logger2.debug(OpenOrderFragment.TAG, "onPullDownToRefresh --");
		orderFragment.requestOpenOrders(true);
	}
}
