package com.selnotix.cwealth.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class BankFinancingUserPresentReceiver extends BroadcastReceiver {

    final PreferenceOfBankFinancingActivity activity;
    BankFinancingUserPresentReceiver(PreferenceOfBankFinancingActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.i(PreferenceOfBankFinancingActivity.TAG,
				"MyUserPresentReceiver::onReceive::intent.getAction() = "
						+ intent.getAction());
		// This receiver only ever sets the flag to true and never clears it.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			// the screen switched off
			activity.userPresent = true;
		}
	}
}
