/*
 * On a failed bank product details request, logs the error message and shows the activity's error
 * view, passing in that same request object.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class ShortBankDetailsErrorListener implements ErrorListener {

	final ShortBankDetailsActivity activity;

	ShortBankDetailsErrorListener(ShortBankDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.error(ShortBankDetailsActivity.TAG, error.getMessage());
		this.activity.showError(this.activity.request);
	}

}
