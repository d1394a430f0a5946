/*
 * Volley error callback for the cash-flow details screen: any failed request puts the activity
 * into its error state for its stored dataRequest, then logs the error at warn level.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class CashFlowErrorListener implements Response.ErrorListener {

    final CashFlowDetailsActivity activity;

    CashFlowErrorListener(CashFlowDetailsActivity cashflowdetailsactivity) {
        activity = cashflowdetailsactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.showError(activity.dataRequest);
        Logger2.warn(CashFlowDetailsActivity.logTag, (new StringBuilder()).append("response error = ").append(volleyerror).toString() );
    }
}
