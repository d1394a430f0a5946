package com.selnotix.cwealth.widget;

import android.widget.AbsListView;

/**
 * Callback contract with three methods: one for an index change and two for an AbsListView's
 * scroll state and visible range.
 */
public interface OnListScrollListener {

	public abstract void onIndexChanged(int index);

	public abstract void onScrollStateChanged(AbsListView view, int scrollState);

	public abstract void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

}
