/*
 * Treats any Volley error on the login request as a failed login with no server message, so it
 * passes null to onLoginFail.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class LoginErrorListener implements Response.ErrorListener {
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.info("LoginActivity", "login.json.php onErrorResponse");
        activity.onLoginFail(null);
    }
}
