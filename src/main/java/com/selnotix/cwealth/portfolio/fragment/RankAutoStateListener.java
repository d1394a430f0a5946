package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.util.HomeKeyListener;

/**
 * Home key of RankAutoFragment: marks the list stale, so the next resume reloads it.
 */
class RankAutoStateListener implements HomeKeyListener {
	final RankAutoFragment fragment;

	RankAutoStateListener(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHomePressed() {
		fragment.needRefresh = true;
	}

	@Override
	public void onHomeLongPressed() {
	}
}
