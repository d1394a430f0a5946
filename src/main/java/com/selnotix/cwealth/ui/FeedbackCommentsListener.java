/*
 * Receives the feedback history result, which may be served from cache, and loads it into the
 * feedback screen. A nonzero status shows the error view for the history request. Otherwise the
 * items go into the adapter, the list scrolls to its end and the feedbacks are marked read.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.HistoryFeedbackData;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.util.Logger2;

class FeedbackCommentsListener implements CacheAwareCallback {

	final QuestionFeedbackActivity activity;

	FeedbackCommentsListener(QuestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response, boolean cacheData) {
		this.handleComments((HistoryFeedbackData)response, cacheData);
	}


	public void handleComments(HistoryFeedbackData result, boolean fromCache) {
		Logger2.info(QuestionFeedbackActivity.logTag, "dev requestComments result=" + result.toString());
		this.activity.showContent();
		// Status 0 means success. Any other value returns here, so the adapter keeps its old items
		// and nothing is marked read.
		if (result.status != 0) {
			this.activity.showError(this.activity.historyRequest);
			return;
		}
		this.activity.showContentLayout();
		this.activity.historyItems = result.data;
		this.activity.historyAdapter.setFeedbacks(this.activity.historyItems);
		if (this.activity.historyItems != null && this.activity.historyItems.size() > 0) {
			// Selecting position size(), one past the last index, moves the list to its bottom.
			// For example, with 5 items it selects position 5.
			this.activity.historyListView.setSelection(this.activity.historyItems.size());
		}
		RecommendManager.getInstance().markFeedbacksRead();
	}

}
