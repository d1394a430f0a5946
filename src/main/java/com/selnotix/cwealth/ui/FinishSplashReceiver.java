/*
 * Broadcast receiver that, on any received intent, logs the intent's action and posts a
 * FinishSplashRunnable to the splash activity's handler with a 2000 ms delay; that runnable then
 * calls the activity's exit3.
 */
package com.selnotix.cwealth.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnotix.cwealth.util.Logger2;

class FinishSplashReceiver extends BroadcastReceiver {
    FinishSplashReceiver(final SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info(SplashActivity.TAG, "onReceive intent = " + intent.getAction());
        activity.handler.postDelayed(new FinishSplashRunnable(this), 2000);
    }
}
