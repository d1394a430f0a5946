/*
 * Handles a failed industry position request by logging the error message; it changes nothing on
 * the screen.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class IndustryPositionErrorListener implements Response.ErrorListener {

    final IndustryPositionActivity activity;

    IndustryPositionErrorListener(IndustryPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        // A null error is logged with an empty message rather than dereferenced.
        Logger2.error(IndustryPositionActivity.TAG,"onErrorResponse::error = "+(error!=null?error.getMessage():""));
    }
}
