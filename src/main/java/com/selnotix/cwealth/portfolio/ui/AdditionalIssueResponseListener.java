/*
 * Receives the additional-issue response, whether it came from cache or the network, and updates
 * the activity. Status 0 with data fills the adapter and titles the header. Status 0 without data
 * shows the empty view. Any other status is only logged.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.AddtionalIssueAdapter;
import com.selnotix.cwealth.bean.portfolio.AddtionalIssueRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

class AdditionalIssueResponseListener implements
		CacheAwareCallback<AddtionalIssueRawResult> {
	final AddtionalIssueActivity activity;

	AdditionalIssueResponseListener(AddtionalIssueActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(AddtionalIssueRawResult result, boolean fromCache) {
		handleResult(result, fromCache);
	}

	public void handleResult(AddtionalIssueRawResult result, boolean fromCache) {
		// Only status 0 changes the screen. fromCache is not consulted, so cached and fresh
		// results are handled the same way.
		if (result.status == 0) {
			if (result.data == null) {
				activity.showEmptyView();
			} else {
				activity.showListView();
				// The header title is the data's name followed by a fixed suffix.
				activity.header.setTitle(result.data.name + "-定向增发");
				((AddtionalIssueAdapter)activity.adapter).setResult(result.data);
			}
		} else {
			Logger2.e(AddtionalIssueActivity.logTag,"responseListener::result.status = " + result.status);
		}
	}
}
