/*
 * Handles the server reply to a feedback submission. Status 0 shows a success toast, empties the
 * input, clears and refreshes the draft, and reloads the history so the new entry can appear. Any
 * other status shows a failure toast and saves the input as a draft, the same way the network
 * error listener does.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.CFToast.Status;

class FeedbackSubmitListener implements Listener {

	final QuestionFeedbackActivity activity;

	FeedbackSubmitListener(QuestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		this.handleFeedbackResult((CommonRawResult)response);
	}

	public void handleFeedbackResult(CommonRawResult result) {
		// The flag is cleared before the status check, so a rejected reply also allows sending
		// again.
		this.activity.isSending = false;
		Logger2.verbose(QuestionFeedbackActivity.logTag, result.toString());
		if (result.status == 0) {
			this.activity.toast = CFToast.makeText(this.activity,
					this.activity.getResources().getString(R.string.toast_feedback_success), 0, Status.Success,
					null, DensityUtil.dip2px(this.activity, -30.0F));
			this.activity.toast.show();
			this.activity.contentEdit.setText("");
			this.activity.clearDraft();
			this.activity.refreshDraft();
			// History is reloaded only after the draft is cleared and refreshed, so the screen
			// shows the stored state before the list request starts.
			this.activity.loadHistory();

		} else {
			this.activity.toast = CFToast.makeText(this.activity,
					this.activity.getResources().getString(R.string.toast_feedback_failed), 0, Status.Failed,
					null, DensityUtil.dip2px(this.activity, -30.0F));
			this.activity.toast.show();
			this.activity.saveDraft(this.activity.contentEdit);
		}
	}

}
