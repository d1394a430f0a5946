/*
 * Broadcast receiver that sets the fragment's userPresent flag when a screen-off broadcast
 * arrives; any other action is only logged.
 */
package com.selnotix.cwealth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class StockGuideUserPresentReceiver extends BroadcastReceiver {

    final StockGuideFragment fragment;

    StockGuideUserPresentReceiver(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger2.info(StockGuideFragment.TAG, "MyUserPresentReceiver::onReceive::intent.getAction() = " + intent.getAction());
        // The flag is set only for ACTION_SCREEN_OFF and is never cleared here.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            fragment.userPresent = true;
        }
    }
}
