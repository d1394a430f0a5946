/*
 * Countdown started by App when the watched activities go to the background. Its ticks do nothing,
 * and on finishing it clears App's filter_valid flag, so the stored filter is dropped after the
 * session limit.
 */
package com.selnotix.cwealth;

import android.os.CountDownTimer;

import com.selnotix.cwealth.util.Logger2;

    class SessionTimer extends CountDownTimer {

        final App app;

        SessionTimer(App app, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            this.app = app;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            Logger2.debug("APP", "timer onFinish");
            app.clearFilterFlag();
        }
    }
