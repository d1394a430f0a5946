package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * Records a home key press on the bank financing activity; a long press is ignored.
 */
class BankFinancingHomePressedListener implements HomeKeyListener {

    final PreferenceOfBankFinancingActivity activity;
    BankFinancingHomePressedListener(PreferenceOfBankFinancingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onHomePressed() {
		Logger2.d(PreferenceOfBankFinancingActivity.TAG, "-----onHomePressed-----");
		activity.homePressed = true;

	}

	@Override
	public void onHomeLongPressed() {
	}

}
