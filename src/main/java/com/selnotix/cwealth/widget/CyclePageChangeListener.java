/*
 * Tracks the selected outer page and, once scrolling settles, jumps without animation from either
 * padding page to the real page it duplicates, so swiping appears to wrap around. Each event goes
 * to the optional delegate first, with outer positions unchanged.
 */
package com.selnotix.cwealth.widget;

import android.support.v4.view.ViewPager;

import com.selnotix.cwealth.util.Logger2;

class CyclePageChangeListener implements ViewPager.OnPageChangeListener {
	final CycleViewPager pager;
	/**
	 * Set by onPageSelected and read when the scroll state becomes idle.
	 */
	private int currentPosition;
	private ViewPager.OnPageChangeListener delegate;

	public CyclePageChangeListener(CycleViewPager v, ViewPager.OnPageChangeListener delegate) {
		pager = v;
		this.delegate = delegate;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Logger2.verbose(CycleViewPager.TAG, "onPageScrollStateChanged::position = " + this.currentPosition
				+ " mAdapter.getCount() = " + pager.adapter.getCount());

		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			Logger2.verbose(CycleViewPager.TAG, "onPageScrollStateChanged::state = ViewPager.SCROLL_STATE_DRAGGING");
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			Logger2.verbose(CycleViewPager.TAG, "onPageScrollStateChanged::state = ViewPager.SCROLL_STATE_IDLE");
		} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
			Logger2.verbose(CycleViewPager.TAG, "onPageScrollStateChanged::state = ViewPager.SCROLL_STATE_SETTLING");
		}

		if (delegate != null) {
			delegate.onPageScrollStateChanged(state);
		}

		// State 0 is SCROLL_STATE_IDLE, so the jump happens only after a swipe has settled. With
		// three inner items (outer count 5), resting on 4 jumps to 1 and resting on 0 jumps to 3.
		if (state == 0) {
			if (this.currentPosition == pager.adapter.getCount() - 1) {
				pager.setCurrentItem(1, false);
			} else if (this.currentPosition == 0) {
				pager.setCurrentItem(pager.adapter.getCount() - 2, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (delegate != null) {
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		this.currentPosition = position;
		Logger2.verbose(CycleViewPager.TAG, "onPageSelected::position = " + this.currentPosition);
		if (delegate != null) {
			delegate.onPageSelected(position);
		}
	}

}
