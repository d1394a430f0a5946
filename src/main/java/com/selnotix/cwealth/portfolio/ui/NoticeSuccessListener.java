/*
 * Applies a decoded notice page to StockDetailNewsOrNoticeListActivity. On status 0 with data, it
 * titles the header with the stock name, updates noticeList and its adapter, sets whether another
 * page may exist, and reveals the content. Any other response is routed to NewsErrorListener, the
 * same error path the news pages use.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.portfolio.Notice;
import com.selnotix.cwealth.bean.portfolio.StockDetailsNoticeRaw;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * One page of the stock's notice: Init and Pull replace the list, More appends to it.
 */
class NoticeSuccessListener implements Response.Listener<StockDetailsNoticeRaw> {
	final StockDetailNewsOrNoticeListActivity activity;
	final StockDetailNewsOrNoticeListActivity.Action action;
	final boolean isCache;

	NoticeSuccessListener(StockDetailNewsOrNoticeListActivity activity,
			StockDetailNewsOrNoticeListActivity.Action action, boolean isCache) {
		this.activity = activity;
		this.action = action;
		this.isCache = isCache;
	}

	@Override
	public void onResponse(StockDetailsNoticeRaw result) {
		Logger2.info(StockDetailNewsOrNoticeListActivity.TAG, "notice onResponse action = " + action + " result = " + result);
		if (result.status == 0 && result.data != null) {
			List<Notice> list = result.data.list;
			activity.header.setTitle(result.data.name + "-公告");
			if (action != StockDetailNewsOrNoticeListActivity.Action.More) {
				activity.noticeList.clear();
			}
			activity.noticeList.addAll(list);
			activity.noticeAdapter.setNotices(activity.noticeList);
			// A page shorter than pageSize means there are no more pages.
			boolean hasMore = list.size() >= activity.pageSize;
			// Only a pull-down has a refresh header to close; Init and More just update the
			// footer.
			if (action == StockDetailNewsOrNoticeListActivity.Action.Pull) {
				activity.listView.onRefreshComplete(hasMore, true);
			} else {
				activity.listView.hideFooter(hasMore);
			}
			if (action != StockDetailNewsOrNoticeListActivity.Action.More) {
				activity.showContent();
			}
		} else {
			Logger2.warn(StockDetailNewsOrNoticeListActivity.TAG, "notice response status = " + result.status);
			// No VolleyError exists here, so null is passed; the error listener only logs it.
			new NewsErrorListener(activity, action, isCache).onErrorResponse(null);
		}
	}
}
