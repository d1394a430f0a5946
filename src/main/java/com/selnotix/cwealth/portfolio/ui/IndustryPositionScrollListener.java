/*
 * Hides the right-edge indicator once the horizontal scroll view reaches its furthest scroll
 * position, and shows it otherwise. The check is re-run and the geometry logged on every scroll
 * callback.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnScrollChangedListener;

class IndustryPositionScrollListener implements OnScrollChangedListener {
	final IndustryPositionActivity activity;

	IndustryPositionScrollListener(IndustryPositionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		Logger2.i(IndustryPositionActivity.TAG, "onScrollChanged::l = " + l + " t = " + t + " oldl = " + oldl + " oldt = " + oldt + " mHeadScrollView.getWidth() = " + activity.horiScrollView.getWidth() + " mHeadScrollView.getMeasuredWidth() = " + activity.horiScrollView.getMeasuredWidth());
		
		// The furthest scroll position is the first child's measured width minus the scroll view's
		// own measured width. For example, content 1200 px wide in a 720 px view gives 480, so the
		// indicator hides only at scrollX 480. Content narrower than the view gives a negative
		// value that scrollX never equals, so the indicator then stays visible.
		int maxScrollX = activity.horiScrollView.getChildAt(0).getMeasuredWidth() - activity.horiScrollView.getMeasuredWidth();
		Logger2.i(IndustryPositionActivity.TAG, "onScrollChanged::maxScrollX = " + maxScrollX + " getScrollX() = " + activity.horiScrollView.getScrollX());
		// The test is exact equality, so any position short of the maximum by even one pixel keeps
		// the indicator visible.
		if (activity.horiScrollView.getScrollX() == maxScrollX) {
			Logger2.i(IndustryPositionActivity.TAG, "onScrollChanged::right edge");
			activity.rightIndicator.setVisibility(View.INVISIBLE);
		} else {
			Logger2.i(IndustryPositionActivity.TAG, "onScrollChanged::not right edge");
			activity.rightIndicator.setVisibility(View.VISIBLE);
		}
	}
}
