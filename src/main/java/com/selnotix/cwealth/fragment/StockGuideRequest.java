/*
 * ApiRequest that decodes the response body as UTF-8 text, whatever charset the response headers
 * name, and caches the result according to the HTTP cache headers.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selnotix.cwealth.data.ApiRequest;

import java.io.UnsupportedEncodingException;

class StockGuideRequest extends ApiRequest {

    final StockGuideFragment fragment;

    public StockGuideRequest(StockGuideFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
    }

    @Override

    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run; if it did, the
            // failure would reach Volley as a ParseError.
            return Response.error(new ParseError(e));
        }

        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
