package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Home-key listener: onHomePressed is called when the home key is pressed and
 * sets hasPendingSync = true on the fragment. onHomeLongPressed is unused.
 */
class PortfolioHomeKeyListener implements HomeKeyListener {

	final PortfolioFragment portfolioFragment;

	PortfolioHomeKeyListener(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	@Override
	public void onHomePressed() {
		Logger2.info(PortfolioFragment.TAG, "-----onHomePressed-----");
		// Only sets the flag; nothing here clears it or acts on it.
		portfolioFragment.hasPendingSync = true;
	}

	@Override
	public void onHomeLongPressed() {

	}

}
