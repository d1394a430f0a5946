/*
 * Error callback for the launch image download. Its body is empty, so when this listener receives
 * an error, the splash image view is not changed.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LaunchBitmapErrorListener implements Response.ErrorListener {

    LaunchBitmapErrorListener(final LaunchImageResponseListener owner) {
        this.owner = owner;
    }

    final LaunchImageResponseListener owner;

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
