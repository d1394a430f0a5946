/*
 * Handles a failed Volley request for BankFragment by logging the error and asking the fragment to
 * show its error state for its current pageRequest.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class BankErrorListener implements Response.ErrorListener {
    final BankFragment fragment;

    BankErrorListener(BankFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.warn(BankFragment.logTag, "onErrorResponse::error = " + error);
        fragment.showError(fragment.pageRequest);
    }
}
