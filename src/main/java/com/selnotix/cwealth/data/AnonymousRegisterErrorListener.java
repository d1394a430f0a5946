/*
 * When anonymous registration fails on the network or in parsing, this notifies BackNetServe
 * through the same failure hook that a non-zero status uses, then logs the error.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

final class AnonymousRegisterErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError arg0) {
        BackNetServe.onAnonymousRegisterFailed();
        Logger2.error("BackNetServe", "anonymousUserRegister error = " + arg0);
    }
}
