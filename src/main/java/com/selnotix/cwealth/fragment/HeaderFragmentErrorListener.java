/*
 * Volley error callback for BaseFragmentWithHeader that only logs the error under that class's log
 * tag; it does not use the stored header reference.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class HeaderFragmentErrorListener implements Response.ErrorListener {
    final BaseFragmentWithHeader header;

    HeaderFragmentErrorListener(BaseFragmentWithHeader h) {
        header = h;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.warn(BaseFragmentWithHeader.logTag, "onErrorResponse::error = " + error);
    }
}
