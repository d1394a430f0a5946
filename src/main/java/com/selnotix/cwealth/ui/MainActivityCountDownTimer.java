/*
 * A countdown whose only effect is to reset the activity's backPressCount to zero when it
 * finishes. Ticks are ignored, so only the total duration passed in matters.
 */
package com.selnotix.cwealth.ui;

import android.os.CountDownTimer;

class MainActivityCountDownTimer extends CountDownTimer {
    final MainActivity activity;

    MainActivityCountDownTimer(MainActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.backPressCount = 0;
    }

}
