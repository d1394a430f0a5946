/*
 * Logs a failed push-registration request and does nothing else. No retry or caller notification
 * follows.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

final class PushRegisterErrorListener implements Response.ErrorListener{
    @Override
    public void onErrorResponse(VolleyError arg0) {
        Logger2.error("BackNetServe", "register_push.json.php" + " onErrorResponse");
    }
}
