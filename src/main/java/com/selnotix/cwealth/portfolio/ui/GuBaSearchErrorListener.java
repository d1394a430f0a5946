/*
 * Volley error callback for the search request. It logs the error and switches the activity to its
 * no-result view, which is the same view GuBaSearchResponseListener shows for a non-zero status.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class GuBaSearchErrorListener implements Response.ErrorListener {
    final GuBaSearchActivity activity;

    GuBaSearchErrorListener(GuBaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.info(GuBaSearchActivity.tag, "response error = " + error);
        activity.showNoResult();
    }
}
