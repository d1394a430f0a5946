/*
 * Volley error callback for AssetFragment requests: it logs the error under the fragment's tag,
 * then hands control to the fragment's onLoadFailed handler.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class AssetErrorListener2 implements Response.ErrorListener {

    final AssetFragment fragment;

    AssetErrorListener2(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Logger2.error(AssetFragment.TAG, "error = " + error.toString());

        fragment.onLoadFailed();
    }
}
