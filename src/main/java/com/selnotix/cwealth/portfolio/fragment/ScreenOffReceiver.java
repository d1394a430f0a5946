package com.selnotix.cwealth.portfolio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

/**
 * Marks the fragment with hasPendingRequest = true when the screen is turned off.
 */
class ScreenOffReceiver extends BroadcastReceiver {

	final PortfolioFragment portfolioFragment;

	ScreenOffReceiver(PortfolioFragment fragment) {
		portfolioFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.verbose(PortfolioFragment.TAG, "MyUserPresentReceiver::onReceive::intent.getAction() = " + intent.getAction());
		// Other actions are ignored; the flag is only set here, never cleared.
		if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
			portfolioFragment.hasPendingRequest = true;
		}
	} // end of onReceive
}
