/*
 * Broadcast receiver that sets the news fragment's needReload flag when the screen turns off; any
 * other action is only logged. It reloads nothing itself and leaves the flag for the fragment to
 * act on.
 */
package com.selnotix.cwealth.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class ScreenOffReceiver extends BroadcastReceiver {
    final NewsFragment fragment;

    ScreenOffReceiver(NewsFragment fragment) {
        this.fragment = fragment;
    }

	@Override
    public void onReceive(Context context, Intent intent) {
    	Logger2.info(NewsFragment.logTag, "MyUserPresentReceiver::onReceive::intent.getAction() = " + intent.getAction());
    	if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
    		fragment.needReload = true;
    	}
    }
}
