/*
 * Volley error callback for BaseActivity requests that only logs the error; it changes no screen
 * state and does not retry.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class BaseErrorListener implements Response.ErrorListener {
	final BaseActivity activity;

	BaseErrorListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.error("BaseActivity", "response error = " + error);

	}
}
