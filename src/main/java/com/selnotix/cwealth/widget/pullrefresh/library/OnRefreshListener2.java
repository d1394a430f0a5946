package com.selnotix.cwealth.widget.pullrefresh.library;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when a view has been pulled
 * down or up.
 * 
 * @param <V>
 *            - The View which is currently in Pull-to-Refresh mode
 */
public interface OnRefreshListener2<V extends View> {

	
	/**
	 * onPullDownToRefresh will be called when the user has Pulled from the
	 * start, and released.
	 */
	void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

	/**
	 * onPullUpToRefresh will be called when the user has Pulled from the
	 * end, and released.
	 */
	void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	
}
