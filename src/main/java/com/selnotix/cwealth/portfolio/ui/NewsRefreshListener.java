/*
 * Sends the list's pull-down refresh to the news or notice loader, chosen by the activity's action
 * string, with Action.Pull and a false cache flag. Any other action value requests nothing.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

/**
 * Despite the load-more interface, this is the pull-down refresh, which replaces the list.
 */
class NewsRefreshListener implements OnLoadMoreListener {
	final StockDetailNewsOrNoticeListActivity activity;

	NewsRefreshListener(StockDetailNewsOrNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		Logger2.info(StockDetailNewsOrNoticeListActivity.TAG, "onRefresh()______");
		if ("news".equals(activity.action)) {
			// Pull makes the success listener clear the list and close the refresh header.
			activity.requestNewsData(StockDetailNewsOrNoticeListActivity.Action.Pull, false);
		} else if ("notice".equals(activity.action)) {
			activity.requestNoticeData(StockDetailNewsOrNoticeListActivity.Action.Pull, false);
		}
	}
}
