/*
 * Sets the activity's userPresent flag when the screen-off broadcast arrives; any other action is
 * only logged.
 */
package com.selnotix.cwealth.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

/**
 * 记录屏幕被关闭的情况
 */
class ScreenOffReceiver extends BroadcastReceiver {

    /**
     * Enclosing class
     */
    final FocusListOfBankFinancingActivity activity;

    ScreenOffReceiver(FocusListOfBankFinancingActivity focusListOfBankFinancingActivity) {
        this.activity = focusListOfBankFinancingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(FocusListOfBankFinancingActivity.TAG, "MyUserPresentReceiver::onReceive::intent.getAction() = " + intent.getAction());
        // Any other action leaves userPresent unchanged, and this receiver never sets the flag
        // back to false.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            activity.userPresent = true;
        }
    }
}
