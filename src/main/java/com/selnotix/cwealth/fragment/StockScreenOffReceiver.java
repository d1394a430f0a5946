/*
 * Broadcast receiver that sets the stock news fragment's userPresent flag to true when the screen
 * turns off, logging the flag before and after the change. Other actions are only logged. It loads
 * nothing itself and leaves the flag for the fragment to read.
 */
package com.selnotix.cwealth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class StockScreenOffReceiver extends BroadcastReceiver {
    final NewsFragmentForStock fragment;

    StockScreenOffReceiver(NewsFragmentForStock fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info(NewsFragmentForStock.TAG, "MyUserPresentReceiver::onReceive::intent.getAction() = " + intent.getAction());

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Logger2.debug(NewsFragmentForStock.TAG, "MyUserPresentReceiver::onReceive::mUserPresent = " + fragment.userPresent);
            Logger2.info(NewsFragmentForStock.TAG, "MyUserPresentReceiver::onReceive::mUserPresent intent.getAction() = " + intent.getAction());
            // This receiver only sets the flag to true and never clears it.
            fragment.userPresent = true;
            Logger2.debug(NewsFragmentForStock.TAG, "MyUserPresentReceiver::onReceive::mUserPresent = " + fragment.userPresent);
        }
    }
}
