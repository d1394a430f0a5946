/*
 * Retry handler for a failed BaseActivity request: on tap it shows the content layout with the
 * loading indicator, then binds the same request again through the activity.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class BaseLoadAgainClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final Request request;

	BaseLoadAgainClickListener(BaseActivity activity, Request request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		Logger2.info("BaseActivity", "loadAgainTextView onClick");

		activity.showContentLayout();
		activity.showLoading();
		activity.bindRequest(request);
	}
}
