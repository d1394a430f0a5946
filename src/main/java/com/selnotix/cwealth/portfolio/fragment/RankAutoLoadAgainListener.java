package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

/**
 * Retry text of the error view: shows the loading view and sends the failed request again.
 */
class RankAutoLoadAgainListener implements View.OnClickListener {
	final RankAutoFragment fragment;
	final Request<?> request;

	RankAutoLoadAgainListener(RankAutoFragment fragment, Request<?> request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		Logger2.verbose(RankAutoFragment.TAG, "tnt__ loadAgainTextView onClick");
		fragment.showLoadingView();
		// Set before the request is queued, so a pull refresh in the meantime is ignored until
		// this request answers or fails.
		fragment.refreshing = true;
		fragment.addRequest(request);
	}
}
