/*
 * Scroll callbacks of RankAutoFragment's list keep the adapter told whether the list moves and
 * which data rows are visible, and toggle the floating header. When scrolling stops, a scroll
 * refresh (type 3) is prepared only if the visible rows leave the fragment's current window.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnListScrollListener;

class RankAutoScrollListener implements OnListScrollListener {
	final RankAutoFragment fragment;

	RankAutoScrollListener(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Index changes are ignored; only scroll state and position drive this listener.
	 */
	@Override
	public void onIndexChanged(int index) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger2.debug(RankAutoFragment.TAG, "onMyScrollStateChanged__ state = " + scrollState);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// List positions less the header rows are data indexes.
			int first = fragment.listView.getFirstVisiblePosition() - fragment.prefetchOffset;
			int last = fragment.listView.getLastVisiblePosition() - fragment.prefetchOffset;
			if (first < 0) {
				first = 0;
			}
			// More data is asked for only when the visible rows leave the window last refreshed.
			if (first < fragment.currentStartIndex || last > fragment.currentEndIndex) {
				// For example, with window 0 to 19 and visible rows 15 to 24, last 24 exceeds 19,
				// so a type 3 request is prepared.
				Logger2.verbose(RankAutoFragment.TAG, "ScrollStateChanged IDLE request done moreRequestPrepare ");
				fragment.prepareMoreRequest(3);
			}
			fragment.adapter.setListScrolling(false);
		} else {
			fragment.adapter.setListScrolling(true);
		}
	}

	@Override
	public void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The floating header shows once the list header has scrolled away.
		if (firstVisibleItem >= 1) {
			fragment.floatHeader.setVisibility(View.VISIBLE);
		} else {
			fragment.floatHeader.setVisibility(View.GONE);
		}
		// With offset 1 and positions 0 to 9, the adapter gets rows 0 to 8, the header's -1
		// clamped to 0.
		int first = fragment.listView.getFirstVisiblePosition() - fragment.prefetchOffset;
		int last = fragment.listView.getLastVisiblePosition() - fragment.prefetchOffset;
		fragment.adapter.setVisibleRange(first < 0 ? 0 : first, last);
	}
}
