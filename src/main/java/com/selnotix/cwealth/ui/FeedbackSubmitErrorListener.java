/*
 * Handles a network failure while submitting feedback. It clears the sending flag so that another
 * submit can start, then shows a failure toast offset by -30 dp. Finally it saves the typed text
 * as a draft so the input is not lost.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.CFToast.Status;

class FeedbackSubmitErrorListener implements ErrorListener {

	final QuestionFeedbackActivity activity;

	FeedbackSubmitErrorListener(QuestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.verbose(QuestionFeedbackActivity.logTag, "feedback.json.php onErrorResponse");
		this.activity.isSending = false;
		this.activity.toast = CFToast.makeText(this.activity,
				this.activity.getResources().getString(R.string.toast_feedback_failed), 0, Status.Failed,
				null, DensityUtil.dip2px(this.activity, -30.0F));
		this.activity.toast.show();
		this.activity.saveDraft(this.activity.contentEdit);
	}

}
