package com.selnotix.cwealth.widget.pullrefresh.library;

import android.view.View;

/**
 * Simple Listener to listen for any state changes of a Pull-to-Refresh View.
 */
public interface OnRefreshStateListener<V extends View> {

	/**
	 * Callback when the Pull-to-Refresh View has its state changed.
	 * 
	 * @param refreshView
	 *            - View which has had it's state change.
	 * @param state
	 *            - The new State of the View.
	 * @param direction
	 *            - One of {@link PullToRefreshBase.Mode#PULL_FROM_START} or
	 *            {@link PullToRefreshBase.Mode#PULL_FROM_END} depending on what
	 *            the user is currently doing.
	 */
	void onStateChanged(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction);

}
