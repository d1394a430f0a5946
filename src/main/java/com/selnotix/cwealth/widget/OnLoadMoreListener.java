/*
 * Callback with one no-argument method, onLoadMore.
 */
package com.selnotix.cwealth.widget;

public interface OnLoadMoreListener {
	public void onLoadMore();
}
