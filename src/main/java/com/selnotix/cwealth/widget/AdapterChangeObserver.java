/*
 * Forwards data changes from the wrapped inner adapter to the cycling outer adapter, so the outer
 * adapter recomputes its padded count and pages.
 */
package com.selnotix.cwealth.widget;

import android.database.DataSetObserver;

class AdapterChangeObserver extends DataSetObserver {
	final CycleFragmentPagerAdapter2 adapter;
	final CycleViewPager pager;
	AdapterChangeObserver(CycleFragmentPagerAdapter2 adapter, CycleViewPager v) {
		this.adapter = adapter;
		this.pager = v;
	}

	@Override
	public void onChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		adapter.notifyDataSetChanged();
	}

}
