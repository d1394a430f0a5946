/*
 * Success callback for the stock guide page request: it marks the fragment as having cached
 * content, then hands the body string to the fragment's loadHtml.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.selnotix.cwealth.util.Logger2;

class StockGuideResponseListener implements Response.Listener<String> {

    final StockGuideFragment fragment;

    StockGuideResponseListener(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        onPageData(response);
    }

    public void onPageData(String response) {

        Logger2.debug(StockGuideFragment.TAG, "requestPageDataThroughVolley onResponse = sucess");

        // hasCache is set before loading starts, so it stays true even if the WebView later
        // reports an error.
        fragment.hasCache = true;

        fragment.loadHtml(response);
    }
}
