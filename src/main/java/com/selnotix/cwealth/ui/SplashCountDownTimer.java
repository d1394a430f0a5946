/*
 * Countdown that does nothing on each tick and calls the splash activity's exit3 once the full
 * duration passed to the constructor has elapsed.
 */
package com.selnotix.cwealth.ui;

import android.os.CountDownTimer;

import com.selnotix.cwealth.util.Logger2;

class SplashCountDownTimer extends CountDownTimer {

    SplashCountDownTimer(final SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        Logger2.info(SplashActivity.TAG, "CountDownTimer onFinish exit() ");
        activity.exit3();
    }
}
