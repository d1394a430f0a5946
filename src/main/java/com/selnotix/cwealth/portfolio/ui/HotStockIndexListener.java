package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.widget.OnTabIndexSelectedListener;

class HotStockIndexListener implements OnTabIndexSelectedListener {
	final HotStockActivity activity;

	HotStockIndexListener(HotStockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onIndexSelected(int position) {
		// The index is stored before switchFragment runs, so the field is already current during that
		// call.
		activity.mCurrentIndex = position;
		activity.switchFragment(position);
	}
}
