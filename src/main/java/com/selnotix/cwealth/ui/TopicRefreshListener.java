/*
 * Refresh callback for the topic list that requests the current tab again with type 1; those
 * results replace the displayed topics.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

/**
 * 下拉刷新的回调
 */
class TopicRefreshListener implements OnLoadMoreListener {
    final GuBaTopicListActivity activity;
    
    TopicRefreshListener(GuBaTopicListActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onLoadMore() {
		Logger2.info(GuBaTopicListActivity.TAG, "onRefresh()______");
		// 1: 刷新
		activity.requestData(activity.currentTab, 1, false);
	}
}
