/*
 * Delayed task posted by FinishSplashReceiver; when it runs it reaches the splash activity through
 * the receiver's activity field and calls exit3.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;

class FinishSplashRunnable implements Runnable {

    FinishSplashRunnable(final FinishSplashReceiver receiver) {
        this.receiver = receiver;
    }

    final FinishSplashReceiver receiver;

    @Override
    public void run() {
        Logger2.info(SplashActivity.TAG, "FinishSplashReceiver onReceive exit()");
        receiver.activity.exit3();
    }
}
