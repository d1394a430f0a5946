/*
 * Mirrors scroll changes of the view it listens to onto one target scroll view, smoothly scrolling
 * the target to the same left and top offset.
 */
package com.selnotix.cwealth.adapter.portfolio;

import com.selnotix.cwealth.widget.CFHoriScrollView;
import com.selnotix.cwealth.widget.OnScrollChangedListener;

class ScrollSyncListener2 implements OnScrollChangedListener {
	CFHoriScrollView scrollView;

	public ScrollSyncListener2(CFHoriScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		scrollView.smoothScrollTo(l, t);
	}
}
