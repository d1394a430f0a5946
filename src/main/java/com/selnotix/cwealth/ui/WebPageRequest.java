/*
 * Volley request for WebViewActivity that returns the raw response body as a string, decoded as
 * UTF-8 whatever charset the headers declare, with cache entries built from the response headers.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selnotix.cwealth.data.ApiRequest;

import java.io.UnsupportedEncodingException;

class WebPageRequest extends ApiRequest<String> {
	final WebViewActivity activity;

	public WebPageRequest(WebViewActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {

		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed = null;
		try {
			parsed = new String(response.data, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this parse-error path is not
			// expected in practice.
			return Response.error(new ParseError(e));
		}

		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
