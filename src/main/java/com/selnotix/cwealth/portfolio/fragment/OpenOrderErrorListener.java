package com.selnotix.cwealth.portfolio.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * Error callback for the open-orders request: logs the error and reports the failure to the fragment.
 */
class OpenOrderErrorListener implements Response.ErrorListener {

	final OpenOrderFragment orderFragment;
	final boolean fromCache;

	OpenOrderErrorListener(OpenOrderFragment fragment, boolean fromCache) {
		orderFragment = fragment;
		this.fromCache = fromCache;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.error(OpenOrderFragment.TAG, "error = " + error.toString());
		// Reports the flag captured at construction; the error itself only reaches the log.
		orderFragment.onRefreshResult(fromCache);
	}
}
