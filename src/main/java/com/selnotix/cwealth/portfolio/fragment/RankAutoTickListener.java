package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.portfolio.live.FastStockListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Five-second poll of RankAutoFragment: refreshes one group of the visible window.
 */
class RankAutoTickListener implements FastStockListener {
	final RankAutoFragment fragment;

	RankAutoTickListener(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The tag is not read, so every fast update asks for a group refresh.
	 */
	@Override
	public void onFastUpdate(String tag) {
		Logger2.debug(RankAutoFragment.TAG, "tnt__ wh__ onResume--onFastUpdate--refresh");
		// Type 4 is the group refresh of the visible window.
		fragment.prepareMoreRequest(4);
	}
}
