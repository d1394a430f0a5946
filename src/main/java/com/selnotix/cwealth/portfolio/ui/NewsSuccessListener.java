/*
 * Applies a decoded news page to StockDetailNewsOrNoticeListActivity. On status 0 with data, it
 * titles the header with the stock name, updates newsList and the adapter, sets whether another
 * page may exist, and reveals the content. Any other response goes through NewsErrorListener with
 * the same action, so a server-side failure is shown the same way as a network failure.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.portfolio.News;
import com.selnotix.cwealth.bean.portfolio.StockDetailsNewsRaw;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * One page of the stock's news: Init and Pull replace the list, More appends to it.
 */
class NewsSuccessListener implements Response.Listener<StockDetailsNewsRaw> {
	final StockDetailNewsOrNoticeListActivity activity;
	final StockDetailNewsOrNoticeListActivity.Action action;
	final boolean isCache;

	NewsSuccessListener(StockDetailNewsOrNoticeListActivity activity,
			StockDetailNewsOrNoticeListActivity.Action action, boolean isCache) {
		this.activity = activity;
		this.action = action;
		this.isCache = isCache;
	}

	@Override
	public void onResponse(StockDetailsNewsRaw result) {
		Logger2.info(StockDetailNewsOrNoticeListActivity.TAG, "news onResponse action = " + action + " result = " + result);
		if (result.status == 0 && result.data != null) {
			List<News> list = result.data.list;
			activity.header.setTitle(result.data.name + "-新闻");
			if (action != StockDetailNewsOrNoticeListActivity.Action.More) {
				activity.newsList.clear();
			}
			activity.newsList.addAll(list);
			activity.newsAdapter.setNews(activity.newsList);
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
			Logger2.warn(StockDetailNewsOrNoticeListActivity.TAG, "news response status = " + result.status);
			// No VolleyError exists here, so null is passed; the error listener only logs it.
			new NewsErrorListener(activity, action, isCache).onErrorResponse(null);
		}
	}
}
