/*
 * When the details request fails, this logs Volley's message and calls showError with the
 * activity's request, the same call that MethodDetailsResponseListener makes when the reply has a
 * non-zero status or a JSON error.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class MethodDetailsErrorListener implements Response.ErrorListener {
    MethodDetailsErrorListener(final ShortInternetDetailsActivity activity) {
        this.activity = activity;
    }

    final ShortInternetDetailsActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.error(ShortInternetDetailsActivity.TAG, error.getMessage());
        activity.showError(activity.request);
    }
}
