/*
 * Retry handler that clears the loading and error views, shows loading, and hands the request
 * captured at construction back to the fragment to run again.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

/**
 * Click handler on the "load again" TextView: retries the same request.
 */
class RetryClickListener implements View.OnClickListener {

	final OpenOrderFragment orderFragment;
	final Request request;

	RetryClickListener(OpenOrderFragment fragment, Request request) {
		orderFragment = fragment;
		this.request = request;
	}

	@Override
	public void onClick(View view) {
		Logger2.verbose(OpenOrderFragment.TAG, "loadAgainTextView onClick");
		orderFragment.hideLoadingAndError();
		orderFragment.showLoading();
		// Loading is shown before the request is executed, so the indicator is visible before any
		// callback can arrive.
		orderFragment.executeRequest(request);
	}
}
