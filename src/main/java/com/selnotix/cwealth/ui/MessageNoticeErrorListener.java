/*
 * Handles a failed message-notice request: it shows the content, then the error state with the
 * activity's stored request, and logs the failure.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class MessageNoticeErrorListener implements Response.ErrorListener {
    final MessageNoticeActivity activity;

    MessageNoticeErrorListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showContent();
        activity.showError(activity.request);
        Logger2.debug(MessageNoticeActivity.TAG, "qmx getErrorListener error");
    }
}
