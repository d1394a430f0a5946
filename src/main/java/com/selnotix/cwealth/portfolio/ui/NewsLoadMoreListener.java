/*
 * Sends the list's next-page request to the news or notice loader, chosen by the activity's action
 * string, with Action.More and a false cache flag. Any other action value requests nothing.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

/**
 * Despite the pull-down interface, this is the load-more, which appends the next page.
 */
class NewsLoadMoreListener implements OnPullDownListener {
	final StockDetailNewsOrNoticeListActivity activity;

	NewsLoadMoreListener(StockDetailNewsOrNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDown() {
		Logger2.info(StockDetailNewsOrNoticeListActivity.TAG, "onMoreClick()______");
		if ("news".equals(activity.action)) {
			// More makes the success listener append the page instead of replacing the list.
			activity.requestNewsData(StockDetailNewsOrNoticeListActivity.Action.More, false);
		} else if ("notice".equals(activity.action)) {
			activity.requestNoticeData(StockDetailNewsOrNoticeListActivity.Action.More, false);
		}
	}
}
