/*
 * Logs the first visible position on every scroll callback. It shows the fragment's floating
 * header once the list scrolls past row 0 and hides it while row 0 is visible.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.selnotix.cwealth.util.Logger2;

class OrderListScrollListener implements AbsListView.OnScrollListener {
	final OpenOrderFragment fragment;
	OrderListScrollListener(OpenOrderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		Logger2.debug(OpenOrderFragment.TAG, "firstVisibleItem = " + firstVisibleItem);
		
		// For example, a firstVisibleItem of 0 hides the header and 1 or more shows it. GONE also
		// frees the header's layout space.
		if (firstVisibleItem >= 1) {
			fragment.mFloatHeaderView.setVisibility(View.VISIBLE);
				
		} else {
			fragment.mFloatHeaderView.setVisibility(View.GONE);
		}
	}
}
