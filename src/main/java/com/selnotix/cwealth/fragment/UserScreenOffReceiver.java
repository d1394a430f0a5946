/*
 * Receiver that sets UserFragment's userPresent flag to true when a screen-off broadcast arrives;
 * any other action is only logged, and the flag is never reset here.
 */
package com.selnotix.cwealth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class UserScreenOffReceiver extends BroadcastReceiver {

    final UserFragment fragment;

    UserScreenOffReceiver(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.verbose(UserFragment.TAG, "MyUserPresentReceiver::onReceive::intent.getAction() = " + intent.getAction());

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            fragment.userPresent = true;
        }
    }
}
