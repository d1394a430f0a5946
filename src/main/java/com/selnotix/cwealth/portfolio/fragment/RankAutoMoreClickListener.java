/*
 * Pull-down callback of RankAutoFragment's list: each pull goes straight to prepareMoreRequest,
 * with no check here for a request already in flight.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class RankAutoMoreClickListener implements OnPullDownListener {
	final RankAutoFragment fragment;

	RankAutoMoreClickListener(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDown() {
		Logger2.info(RankAutoFragment.TAG, "onMoreClick()______ moreRequestPrepare");
		// Type 2 loads the next batch of keys.
		fragment.prepareMoreRequest(2);
	}
}
