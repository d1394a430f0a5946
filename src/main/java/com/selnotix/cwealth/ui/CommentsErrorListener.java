/*
 * Logs a failed comments request and hands the same action type that started the request to the
 * activity's onCommentsStatus.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class CommentsErrorListener implements Response.ErrorListener {
    
    final GuBaTopicDetailsFromNewsActivity activity;
    
    final int type;
    
    CommentsErrorListener(GuBaTopicDetailsFromNewsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "response error = " + error);
        // The type is passed through unchanged, so the activity can react differently to each kind
        // of load.
        activity.onCommentsStatus(type);
    }
}
