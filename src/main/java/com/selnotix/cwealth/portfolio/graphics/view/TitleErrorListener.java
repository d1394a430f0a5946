/*
 * Volley error callback for the title request. It only logs the error message under the activity's
 * tag, so a failed request leaves the screen unchanged.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class TitleErrorListener implements Response.ErrorListener {


    final TrendChartActivity activity;

    TitleErrorListener(final TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.error(TrendChartActivity.TAG, "onErrorResponse::error = " + error.getMessage());
    }
}
