package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * Logout failure is only logged, and the host is not told.
 */
class LogoutErrorListener implements Response.ErrorListener {
    LogoutErrorListener(final AccountInfoLogoutListener host) {
        this.host = host;
    }

    final AccountInfoLogoutListener host;

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.error(AccountInfoActivity.TAG, "logout.json.php onErrorResponse");
    }
}
