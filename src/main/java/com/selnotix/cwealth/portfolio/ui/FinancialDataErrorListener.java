/*
 * Logs a failed financial data request and does nothing else, so the screen keeps what it last
 * showed; a null error is logged as an empty string.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class FinancialDataErrorListener implements Response.ErrorListener {
    final FinancialDataActivity activity;

    FinancialDataErrorListener(FinancialDataActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.e(activity.tag, "requestData error!! + error = " + (error != null ? error.toString() : ""));

    }
}
