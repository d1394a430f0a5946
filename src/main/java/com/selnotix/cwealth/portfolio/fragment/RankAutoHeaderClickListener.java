package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

/**
 * Set on the floating header only to consume clicks; it changes no state.
 */
class RankAutoHeaderClickListener implements View.OnClickListener {
	final RankAutoFragment fragment;

	RankAutoHeaderClickListener(RankAutoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The floating header takes the click so it does not fall through to the row below.
		Logger2.debug(RankAutoFragment.TAG, "tnt__ floatheader__ clicked__ ");
	}
}
