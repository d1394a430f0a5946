/*
 * Volley error callback for the stock guide page: it logs the failure and shows the fragment's
 * error view, passing the fragment's stored pageRequest.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class StockGuideErrorListener implements Response.ErrorListener {

    final StockGuideFragment fragment;

    StockGuideErrorListener(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Logger2.debug(StockGuideFragment.TAG, "requestPageDataThroughVolley onErrorResponse");

        fragment.showErrorView(fragment.pageRequest);
    }
}
