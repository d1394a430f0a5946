/*
 * The counter is recomputed in onTextChanged, which receives the whole current text; the other two
 * callbacks do nothing.
 */
package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.selnotix.cwealth.R;

/**
 * Keeps the "(n/140)" counter in step with the feedback text box; past 140 characters the counter
 * turns red.
 */
class FeedbackTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	FeedbackTextWatcher(FeedbackActivity activity) {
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
		// A null text counts as zero characters.
		int totalCount = text != null ? text.length() : 0;
		this.activity.countView.setText("(" + String.valueOf(totalCount) + "/140)");
		// 141 is the first over-limit length: 140 characters stay gray and 141 turn red. This
		// watcher never cuts the text.
		if (totalCount < 141) {
			this.activity.countView.setTextColor(this.activity.getResources().getColor(R.color.dark_gray));
		} else {
			this.activity.countView.setTextColor(this.activity.getResources().getColor(R.color.red));
		}
	}

}
