/*
 * Volley error callback for UserFragment requests: it only logs the label given at construction
 * followed by "onErrorResponse", without logging the VolleyError or touching the fragment.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class UserErrorListener implements Response.ErrorListener {

    final UserFragment fragment;
    final String message;

    UserErrorListener(UserFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.error(UserFragment.TAG, message + " onErrorResponse");
    }
}
