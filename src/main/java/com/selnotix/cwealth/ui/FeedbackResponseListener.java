/*
 * Turns the feedback server's reply into a success or failure toast. onResponse hands the result
 * to showResult, which replaces the activity's toast field with the new toast before showing it,
 * as FeedbackErrorListener does for network errors.
 */
package com.selnotix.cwealth.ui;

import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.CFToast.Status;

/**
 * onResponse listener for feedback submission
 *
 */
class FeedbackResponseListener implements Listener<CommonRawResult> {

    /**
     * Enclosing class, used to access variables
     */
    final FeedbackActivity activity;

    FeedbackResponseListener(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }

    @Override
    public void onResponse(CommonRawResult obj) {
        // Delegates so the same result handling can also be reached directly through showResult.
        showResult(obj);
    }

    /**
     * 提交反馈的返回响应
     * Show the result of feedback
     */
    public void showResult(final CommonRawResult result) {
        Logger2.debug("FeedbackActivity", result.toString());
        // Only status 0 counts as success; any other value, negative ones included, shows the same
        // failure text as a network error.
        if(result.status == 0 ) {
            activity.toast = CFToast.makeText(activity, activity.getResources().getString(R.string.toast_feedback_success), Toast.LENGTH_SHORT, Status.Success, null, DensityUtil.dip2px(activity, -30.0F));
            activity.toast.show();
        }
        else {
            activity.toast = CFToast.makeText(activity, activity.getResources().getString(R.string.toast_feedback_failed), Toast.LENGTH_SHORT, Status.Failed, null, DensityUtil.dip2px(activity, -30.0F));
            activity.toast.show();
        }
    }
}
