/*
 * Logs a failed request on the topic details screen and passes this listener's action type to the
 * activity's handleCommentsState, so each kind of load can be handled separately.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class TopicDetailsErrorListener implements Response.ErrorListener {
    
    final GuBaTopicDetailsActivity activity;
    
    final int type;

    TopicDetailsErrorListener(GuBaTopicDetailsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.i(GuBaTopicDetailsActivity.TAG, "response error = " + error);
        activity.handleCommentsState(type);
    }
}
