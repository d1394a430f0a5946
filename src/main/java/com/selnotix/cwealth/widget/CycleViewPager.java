package com.selnotix.cwealth.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that goes round: its adapter puts a copy of the last page before the first and a copy
 * of the first after the last, and when a copy is reached the pager jumps to the real page
 * without animation (CyclePageChangeListener).
 */
public class CycleViewPager extends ViewPager {
	static final String TAG = CycleViewPager.class.getSimpleName();

	CycleFragmentPagerAdapter2 adapter;

	public CycleViewPager(Context context) {
		super(context);
		// The cycling listener is set even when no outside listener exists, so the jump from a
		// copy always happens.
		super.setOnPageChangeListener(new CyclePageChangeListener(this, null));
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPageChangeListener(new CyclePageChangeListener(this, null));
	}

	/** Shows the pages of innerAdapter in a cycle, starting at its first page. */
	public void setAdapter(FragmentManager fm, FragmentPagerAdapter innerAdapter) {
		// A new wrapper on each call, around the given adapter.
		adapter = new CycleFragmentPagerAdapter2(this, fm, innerAdapter);
		super.setAdapter(adapter);
		// Item 0 is the copy of the last page, so the first real page is item 1.
		setCurrentItem(1, false);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Wrapped, not set directly, so the jump from a copy keeps working. A later call replaces
		// the earlier listener.
		super.setOnPageChangeListener(new CyclePageChangeListener(this, listener));
	}
}
