/*
 * Handles a failed anonymous-login request by logging it only. No retry is started and no caller
 * is notified.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

final class AnonymousLoginErrorListener implements Response.ErrorListener{
    @Override
    public void onErrorResponse(VolleyError arg0) {
        Logger2.error("BackNetServe", "anonymousUserLogin error");
    }
}
