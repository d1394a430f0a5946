/*
 * Shows the activity's header view once the first visible item index is 1 or more, and hides it
 * again when the list is back at the top; the other scroll events are ignored.
 */
package com.selnotix.cwealth.ui;

import android.view.View;
import android.widget.AbsListView;

import com.selnotix.cwealth.widget.OnListScrollListener;

class HistoryScrollListener implements OnListScrollListener {
    final HistoryRecordActivity activity;
    
    HistoryScrollListener(HistoryRecordActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScrolled(AbsListView view, int firstVisibleItem, int visibileItemCount, int totalItemCount) {
		if (firstVisibleItem >= 1)
			activity.headerView.setVisibility(View.VISIBLE);
		else
			activity.headerView.setVisibility(View.GONE);
	}
	
	@Override
	public void onIndexChanged(int index) {
		
	}
}
