/*
 * Loads the next history page with request type 256 when the activity reports more records;
 * otherwise it ends the list's refresh state without sending any request.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.widget.OnPullDownListener;

class HistoryLoadMoreListener implements OnPullDownListener {
    final HistoryRecordActivity activity;
    
    HistoryLoadMoreListener(HistoryRecordActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onPullDown() {
		
		// 256: 加载更多
		if (activity.hasMore)
			activity.requestRecords(256,false);
		else
			activity.listView.onRefreshComplete(activity.hasMore, true, false);
	}
}
