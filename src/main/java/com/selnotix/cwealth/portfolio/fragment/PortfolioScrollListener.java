/*
 * Reports to the list adapter whether the list is moving and shows the floating header once the
 * list has scrolled past its first row. Both listener callbacks only read the fragment's adapter
 * and floatHeader views.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.selnotix.cwealth.util.Logger2;

/**
 * Scroll listener on the list.
 *  - onScrollStateChanged: tells the adapter whether the list is scrolling.
 *  - onScroll: toggles the floatHeader visibility, shown when firstVisibleItem >= 1.
 */
class PortfolioScrollListener implements AbsListView.OnScrollListener {

	final PortfolioFragment portfolioFragment;

	PortfolioScrollListener(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Fling and touch-scroll both set true and only idle sets false, so the adapter sees one
		// moving or not-moving flag.
		if (scrollState == SCROLL_STATE_IDLE) {
			Logger2.info(PortfolioFragment.TAG, "onScrollStateChanged::scrollState = OnScrollListener.SCROLL_STATE_IDLE");
			portfolioFragment.adapter.setScrollingState(false);
		} else if (scrollState == SCROLL_STATE_FLING) {
			Logger2.info(PortfolioFragment.TAG, "onScrollStateChanged::scrollState = OnScrollListener.SCROLL_STATE_FLING");
			portfolioFragment.adapter.setScrollingState(true);
		} else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			Logger2.info(PortfolioFragment.TAG, "onScrollStateChanged::scrollState = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL");
			portfolioFragment.adapter.setScrollingState(true);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Logger2.debug(PortfolioFragment.TAG, "firstVisibleItem = " + firstVisibleItem);

		// Position 0 is the list's first row, headers included; firstVisibleItem 0 hides the
		// header, 1 or more shows it. This runs on every scroll callback.
		if (firstVisibleItem >= 1) {
			portfolioFragment.floatHeader.setVisibility(View.VISIBLE);
		} else {
			portfolioFragment.floatHeader.setVisibility(View.GONE);
		}
	}
}
