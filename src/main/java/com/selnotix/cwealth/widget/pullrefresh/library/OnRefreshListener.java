package com.selnotix.cwealth.widget.pullrefresh.library;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when a view has been pulled
 * down or up.
 * 
 * @param <V>
 *            - The View which is currently in Pull-to-Refresh mode
 */
public interface OnRefreshListener<V extends View> {

	/**
	 * Called when the view should refresh.
	 */
	void onRefresh(final PullToRefreshBase<V> refreshView);
	
	
}
