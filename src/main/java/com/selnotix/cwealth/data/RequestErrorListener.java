/*
 * Volley error callback shared by sync requests. It records which request and caller failed and
 * tells the optional completion listener false. When a request object was supplied, it asks
 * SyncRetryManager to retry the current request. The rest is logging of the VolleyError's string,
 * cause, message, stack trace and localized message, each tagged with callFrom.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

final class RequestErrorListener implements Response.ErrorListener {
    /**
     * May be null; then the failure is still logged and reported to the listener, but no retry is
     * scheduled.
     */
    final Request request;
    final String callFrom;
    final UserSettingsManager.SyncDataCompleteListener listener;

    RequestErrorListener(Request request, String callFrom, UserSettingsManager.SyncDataCompleteListener listener) {
        this.request = request;
        this.callFrom = callFrom;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        SyncRetryManager.isRequesting = false;

        if (this.request != null) {
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ error total   request = " + this.request.getUrl() + " callFrom = " + this.callFrom);
        } else {
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ error total   request = null --- callFrom = " + this.callFrom);
        }

        // The listener hears false before any retry starts, so its caller learns of the failure
        // even if the retried request later succeeds.
        if (listener != null) {
            listener.onComplete(false);
        }

        if (this.request != null) {
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ error total request != null  url = " + this.request.getUrl());
            SyncRetryManager.getInstance().retryCurrent();
        }

        Logger2.error(UserSettingsManager.TAG, "onErrorResponse error!!! error toString = " + error.toString() + " callFrom = " + callFrom);
        Logger2.debug(UserSettingsManager.TAG, "onErrorResponse error!!! error getCause = " + error.getCause() + " callFrom = " + callFrom);
        Logger2.debug(UserSettingsManager.TAG, "onErrorResponse error!!! error getMessage = " + error.getMessage() + " callFrom = " + callFrom);
        Logger2.debug(UserSettingsManager.TAG, "onErrorResponse error!!! error getStackTrace = " + error.getStackTrace() + " callFrom = " + callFrom);
        Logger2.debug(UserSettingsManager.TAG, "onErrorResponse error!!! error getLocalizedMessage = " + error.getLocalizedMessage() + " callFrom = " + callFrom);
    }
}
