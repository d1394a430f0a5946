package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

/**
 * Click listener on the floatHeader.
 * Currently just logs the click — no additional behaviour.
 */
class FloatHeaderClickListener implements View.OnClickListener {

	final PortfolioFragment portfolioFragment;

	FloatHeaderClickListener(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Logger2.debug(PortfolioFragment.TAG, "tnt__ floatheader__ clicked__ ");
	}
}
