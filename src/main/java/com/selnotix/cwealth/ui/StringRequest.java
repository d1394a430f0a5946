/*
 * Request whose response body is always decoded as a UTF-8 string, whatever charset the server
 * declares; the listener and error callback go to ApiRequest's constructor.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selnotix.cwealth.data.ApiRequest;

import java.io.UnsupportedEncodingException;

class StringRequest extends ApiRequest {
    final GuBaTopicDetailsFromNewsActivity activity;
    
    public StringRequest(GuBaTopicDetailsFromNewsActivity activity, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		
		this.activity = activity;
	}
    
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
		// The cache entry is built from the response headers, so Volley caches the result as the
		// server's caching headers direct.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
