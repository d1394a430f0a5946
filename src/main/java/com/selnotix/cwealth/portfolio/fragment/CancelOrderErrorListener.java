package com.selnotix.cwealth.portfolio.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * Error callback for an order-cancellation request: logs the error and reports the failure.
 */
class CancelOrderErrorListener implements Response.ErrorListener {

	final OpenOrderFragment orderFragment;

	CancelOrderErrorListener(OpenOrderFragment fragment) {
		orderFragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.error(OpenOrderFragment.TAG, "error = " + error.toString());
		// Network errors get the same failure toast as a rejected cancellation, and the local list
		// stays unchanged.
		orderFragment.showCancelFailedToast();
	}
}
