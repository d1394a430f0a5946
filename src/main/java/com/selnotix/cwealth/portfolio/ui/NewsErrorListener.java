package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * Failure of a news or notice page: the first load shows the error view, a refresh also ends the
 * refresh, load more only marks the footer failed.
 */
class NewsErrorListener implements Response.ErrorListener {
	final StockDetailNewsOrNoticeListActivity activity;
	final StockDetailNewsOrNoticeListActivity.Action action;
	final boolean isCache;

	NewsErrorListener(StockDetailNewsOrNoticeListActivity activity,
			StockDetailNewsOrNoticeListActivity.Action action, boolean isCache) {
		this.activity = activity;
		this.action = action;
		this.isCache = isCache;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.info(StockDetailNewsOrNoticeListActivity.TAG, "response error = " + error + " action = " + action);
		// The success listeners also call this with a null error when status is non-zero, so the
		// error may be null here.
		switch (action) {
			case Init:
				activity.showError(activity.request);
				break;
			case Pull:
				// The second argument is false here and true on success.
				activity.listView.onRefreshComplete(true, false);
				break;
			case More:
				// A failed page leaves the rows already shown in place.
				activity.listView.showLoadMoreError();
				break;
		}
	}
}
