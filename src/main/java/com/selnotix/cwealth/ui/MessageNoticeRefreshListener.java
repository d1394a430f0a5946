package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

/**
 * Load-more callback for the message list; it re-requests messages with code 16 rather than paging
 * onward.
 */
class MessageNoticeRefreshListener implements OnLoadMoreListener {
    MessageNoticeRefreshListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }
    final MessageNoticeActivity activity;
	@Override
	public void onLoadMore() {
		activity.requestMessages(16, false);
		Logger2.d(MessageNoticeActivity.TAG, "xwy requestMessageNotice REFRESH");
	}

}
