/*
 * Enforces a 140-character limit on the feedback input as the user types. Each change recomputes
 * the length and writes it as a "(n/140)" counter. It also sets the activity's canSend flag and
 * shows exactly one of the two send buttons, the enabled one or the disabled one.
 */
package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

class FeedbackTextWatcher2 implements TextWatcher {

	final QuestionFeedbackActivity activity;

	FeedbackTextWatcher2(QuestionFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		// Null text is counted as length 0.
		int totalCount = text != null ? text.length() : 0;
		String totalCountStr = "(" + String.valueOf(totalCount) + "/140)";
		Logger2.info(QuestionFeedbackActivity.logTag, "dev onTextChanged " +
				" start=" + start
				+ " before=" + before
				+ " count=" + count
				+ " length=" + text.length()
				+ " totalCount=" + totalCount);
		if (totalCount > 0) {
			Logger2.info(QuestionFeedbackActivity.logTag, "dev totalCountStr = " + totalCountStr);
			// Lengths 1 to 140 allow sending with a dark gray counter. For example, 140 gives
			// "(140/140)" in dark gray, while 141 gives "(141/140)" in red with sending disabled.
			if (totalCount < 141) {
				this.activity.canSend = true;
				this.activity.sendButton.setVisibility(View.VISIBLE);
				this.activity.sendDisabledButton.setVisibility(View.GONE);
				this.activity.textCountView.setText(totalCountStr);
				this.activity.textCountView.setTextColor(this.activity.getResources().getColor(R.color.dark_gray));
			} else {
				this.activity.canSend = false;
				this.activity.sendButton.setVisibility(View.GONE);
				this.activity.sendDisabledButton.setVisibility(View.VISIBLE);
				this.activity.textCountView.setText(totalCountStr);
				this.activity.textCountView.setTextColor(this.activity.getResources().getColor(R.color.red));
			}
		} else {
			// Empty input also disables sending but keeps the counter dark gray, showing
			// "(0/140)".
			this.activity.canSend = false;
			this.activity.sendButton.setVisibility(View.GONE);
			this.activity.sendDisabledButton.setVisibility(View.VISIBLE);
			this.activity.textCountView.setTextColor(this.activity.getResources().getColor(R.color.dark_gray));
			this.activity.textCountView.setText(totalCountStr);
		}
	}

}
