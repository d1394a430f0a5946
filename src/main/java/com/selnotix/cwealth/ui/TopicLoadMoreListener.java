/*
 * Load-more callback for the topic list that requests the next page of the current tab with type
 * 2; those results are appended after duplicates are filtered out.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

/**
 * 点击加载更多的逻辑处理的功能
 */
class TopicLoadMoreListener implements OnPullDownListener {
    final GuBaTopicListActivity activity;
    
    TopicLoadMoreListener(GuBaTopicListActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onPullDown() {
		Logger2.info(GuBaTopicListActivity.TAG, "onMoreClick()______");
		// 2: 加载更多
		activity.requestData(activity.currentTab, 2, false);
	}
}
