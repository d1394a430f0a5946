/*
 * Handles a failed product-list request by logging the Volley error and then asking the activity
 * to show its error state, passing the activity's stored request along.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class InternetProductErrorListener implements Response.ErrorListener {
    final InternetFinancialProductListActivity activity;

    InternetProductErrorListener(InternetFinancialProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.error("InternetFinancialProductListActivity", "onErrorResponse::response error = " + error);
        activity.showError(activity.request);
    }
}
