/*
 * Error callback for a splash screen request that only logs the failure. It changes no activity
 * state and starts no other step.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class SplashErrorListener implements Response.ErrorListener {

    SplashErrorListener(final SplashActivity activity) {
        this.activity = activity;
    }

    final SplashActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.info(SplashActivity.TAG, "请求失败");
    }
}
