package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.live.TwoMinStockListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Two-minute poll of RankAutoFragment: sorts the rows already held and shows them again.
 */
class RankAutoTimerListener implements TwoMinStockListener {
	final RankAutoFragment fragment;

	RankAutoTimerListener(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTwoMinUpdate(String tag) {
		Logger2.debug(RankAutoFragment.TAG, "onResume--mTwoMinTimerListener--onTick--refresh");
		// No request is made; only rows already held are reordered, so prices stay as the last
		// answers left them.
		fragment.sortLocalDataAndDisplay();
	}
}
