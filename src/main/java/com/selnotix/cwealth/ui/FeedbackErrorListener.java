/*
 * Shows a failure toast when the feedback request fails at the network level, storing it in the
 * activity's toast field.
 */
package com.selnotix.cwealth.ui;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.CFToast.Status;

/**
 * onErrorResponse listener for feedback submission
 *
 */
class FeedbackErrorListener implements ErrorListener {

    /**
     * Enclosing class, used to access variables
     */
    final FeedbackActivity activity;

    FeedbackErrorListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debug("FeedbackActivity", "feedback.json.php onErrorResponse");
        // Uses the same -30 dp offset (converted to pixels) and failure text as
        // FeedbackResponseListener, so transport errors and server rejections look identical to
        // the user.
        activity.toast = CFToast.makeText(activity, activity.getResources().getString(R.string.toast_feedback_failed), Toast.LENGTH_SHORT, Status.Failed, null, DensityUtil.dip2px(activity, -30.0F));
        activity.toast.show();
    }
}
