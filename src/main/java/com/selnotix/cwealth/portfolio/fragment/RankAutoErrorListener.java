/*
 * Error callback for one RankAutoFragment request. It logs the Volley error and passes its stored
 * type to handleMoreRefreshError, so one class serves each request kind.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * Error of a load-more, scroll or group request of RankAutoFragment.
 */
class RankAutoErrorListener implements Response.ErrorListener {
	final RankAutoFragment fragment;
	final int type;

	RankAutoErrorListener(RankAutoFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.warn(RankAutoFragment.TAG, "response error = " + error);
		fragment.handleMoreRefreshError(type);
	}
}
