/*
 * Switches the search screen to its no-result view when a search request fails, after logging the
 * error; the error itself is not examined.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class SearchErrorListener implements Response.ErrorListener {
    final StockSearchActivity activity;

    SearchErrorListener(StockSearchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.i(activity.TAG, "response error = " + error);
        activity.showNoResult();
    }
}
