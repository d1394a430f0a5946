/*
 * Volley error callback for ShortTermFragment: it shows the fragment's error view with the request
 * registered beforehand, then logs the error as a warning.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.Logger2;

/**
 * Simple class to handle response error from requesting shortTermFragment page
 */
class ShortTermErrorListener implements Response.ErrorListener {

    final ShortTermFragment fragment;
    /**
     * Set through setPendingResponse before the request can fail; if it was never set,
     * showErrorFragment receives null.
     */
    private GsonRequest<?> pendingResponse;

    ShortTermErrorListener(ShortTermFragment fragment) {
        this.fragment = fragment;
    }

    public void setPendingResponse(GsonRequest<?> pendingResponse) {
        this.pendingResponse = pendingResponse;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        fragment.showErrorFragment(pendingResponse);

        Logger2.warn(ShortTermFragment.TAG, "response error = " + error);
    }
}
