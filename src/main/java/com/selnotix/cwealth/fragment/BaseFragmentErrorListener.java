/*
 * Volley error callback for BaseFragment that only logs the error; it keeps a fragment reference
 * but changes no fragment state or view.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class BaseFragmentErrorListener implements Response.ErrorListener {
    final BaseFragment fragment;

    BaseFragmentErrorListener(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.warn(BaseFragment.logTag, "onErrorResponse::error = " + error);
    }
}
