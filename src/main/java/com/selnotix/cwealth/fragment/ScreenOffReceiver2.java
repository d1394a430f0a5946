/*
 * Sets hasPendingReload on the asset fragment when the screen turns off and leaves the actual
 * reload to the fragment. Other broadcast actions are only logged.
 */
package com.selnotix.cwealth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class ScreenOffReceiver2 extends BroadcastReceiver {
    final AssetFragment fragment;

    ScreenOffReceiver2(AssetFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info(AssetFragment.TAG, "MyUserPresentReceiver::onReceive::intent.getAction() = " + intent.getAction());
        // The literal matches the value of Intent.ACTION_SCREEN_OFF.
        if(intent.getAction().equals("android.intent.action.SCREEN_OFF")){
            fragment.hasPendingReload = true;
        }
    }
}
