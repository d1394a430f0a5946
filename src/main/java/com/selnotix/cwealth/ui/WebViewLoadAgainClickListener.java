/*
 * Retry handler for a failed WebViewActivity request: on tap it restores the content layout, shows
 * the loading indicator, and binds the same Volley request again through the activity.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class WebViewLoadAgainClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	final Request request;

	WebViewLoadAgainClickListener(WebViewActivity activity, Request request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		Logger2.info(WebViewActivity.TAG, "loadAgainTextView onClick");

		activity.showContentLayout();
		activity.showLoading();
		activity.bindRequest(request);
	}
}
