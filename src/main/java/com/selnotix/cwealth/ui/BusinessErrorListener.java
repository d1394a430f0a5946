/*
 * Handles a failed Volley request on the trading screen by setting isFlagQ and calling
 * showContent, then calling showError with sellShowRequest when isSellMode is true and with
 * buyShowRequest otherwise.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class BusinessErrorListener implements Response.ErrorListener {
    BusinessErrorListener(final StockBusinessActivity activity) {
        this.activity = activity;
    }

    final StockBusinessActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.info(StockBusinessActivity.TAG, "onErrorResponse");
        activity.isFlagQ = true;
        activity.showContent();
        if (activity.isSellMode) {
            activity.showError(activity.sellShowRequest);
        } else {
            activity.showError(activity.buyShowRequest);
        }
    }
}
