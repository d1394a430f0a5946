/*
 * Pull-to-refresh callback that requests history with type 16, which the response handler treats
 * as a refresh that clears the old rows first.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.widget.OnLoadMoreListener;

class HistoryRefreshListener implements OnLoadMoreListener {
    final HistoryRecordActivity activity;
    
    HistoryRefreshListener(HistoryRecordActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onLoadMore() {
		// 16: 下拉刷新
		activity.requestRecords(16, false);
	}
}
