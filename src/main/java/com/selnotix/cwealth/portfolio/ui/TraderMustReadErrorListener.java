/*
 * Logs the message of a failed must-read request and changes nothing on screen, so the activity
 * stays as it was before the request.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class TraderMustReadErrorListener implements Response.ErrorListener {
    final TraderMustReadActivity activity;

    TraderMustReadErrorListener(TraderMustReadActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.i(activity.TAG, "onErrorResponse msg = " + error.getMessage());
    }
}
