/*
 * Handles a failed request for the feedback history by putting the content view back and showing
 * the activity's error view for that same history request.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class FeedbackCommentsErrorListener implements ErrorListener {

	final QuestionFeedbackActivity activity;

	FeedbackCommentsErrorListener(QuestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.activity.showContent();
		this.activity.showError(this.activity.historyRequest);
	}

}
