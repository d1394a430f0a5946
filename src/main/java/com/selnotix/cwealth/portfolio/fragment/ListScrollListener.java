/*
 * Takes the list's scroll callbacks for NewStockListFragment and logs under that fragment's TAG.
 * Each state change (idle, touch scroll or fling) is logged as its int value, and onScroll is
 * empty.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.AbsListView;

import com.selnotix.cwealth.util.Logger2;

/**
 * Scroll listener of the new-stock list; a vertical scroll only gets logged.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final NewStockListFragment fragment;

	ListScrollListener(NewStockListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger2.debug(NewStockListFragment.TAG, "onScrollStateChanged::scrollState = " + scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
