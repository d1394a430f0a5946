/*
 * A string request for the topic details screen. It decodes the raw response body as UTF-8 and
 * attaches a cache entry built from the response headers.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selnotix.cwealth.data.ApiRequest;

import java.io.UnsupportedEncodingException;

class TopicDetailsStringRequest extends ApiRequest<String> {
    
    final GuBaTopicDetailsActivity activity;
    
    public TopicDetailsStringRequest(GuBaTopicDetailsActivity activity, int method, String url,
                                     Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String result;
        try {
            // Any charset the response headers declare is ignored, and the bytes are always read
            // as UTF-8.
            result = new String(response.data, "UTF-8");
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on Java platforms, so this branch is reached only if
            // decoding by that name fails. The failure is reported to the error listener as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
