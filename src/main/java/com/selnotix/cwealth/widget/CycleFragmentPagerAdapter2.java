/*
 * Wraps another fragment adapter to make a pager that appears endless. It adds one page at each
 * end: the first shows the inner last item and the last shows the inner first item. With three
 * inner items, outer positions 0 to 4 map to 2, 0, 1, 2, 0.
 */
package com.selnotix.cwealth.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnotix.cwealth.util.Logger2;

class CycleFragmentPagerAdapter2 extends FragmentPagerAdapter {
	final CycleViewPager pager;
	private FragmentPagerAdapter innerAdapter;

	public CycleFragmentPagerAdapter2(CycleViewPager v, FragmentManager fm, FragmentPagerAdapter innerAdapter) {
		super(fm);
		pager = v;
		this.innerAdapter = innerAdapter;
		this.innerAdapter.registerDataSetObserver(new AdapterChangeObserver(this, v));

	}

	@Override
	public Fragment getItem(int position) {
		int p = 0;
		if (position == 0) {
			p = this.innerAdapter.getCount() - 1;
		} else if (position == this.innerAdapter.getCount() + 1) {
			p = 0;
		} else {
			p = position - 1;
		}

		Logger2.verbose(CycleViewPager.TAG, "getItem::position = " + p);
		return this.innerAdapter.getItem(p);
	}

	@Override
	public int getCount() {
		int count = innerAdapter.getCount();
		// An empty inner adapter gives zero pages, not two padding pages.
		return count == 0 ? 0 : count + 2;
	}
}
