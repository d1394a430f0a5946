package com.selnotix.cwealth.data;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * Builds GsonRequest objects, passing true as the last constructor argument only when the tag
 * differs from the previous call's tag. lastTag belongs to each factory instance, so separate
 * factories compare tags independently.
 */
public class RequestFactory<T>
{
	private String lastTag;
	public GsonRequest<T> createRequest(String url, Class<T> clazz,
			CacheAwareCallback<T> successListener, Response.ErrorListener errorListener,
			String tag) {
		GsonRequest<T> request;
		// tag must be non-null. The first call sees a null lastTag and passes true; tags a, a, b
		// give true, false, true.
		if (!tag.equals(lastTag)) {
			request = new GsonRequest<T>(url, clazz,
					successListener, errorListener, true);
		} else {
			request = new GsonRequest<T>(url, clazz,
					successListener, errorListener, false);
		}
		lastTag = tag;
		return request;
	}

	public GsonRequest<T> createRequest(int httpMethod, String url,
			Class<T> clazz, Map<String, String> headers,
			Map<String, String> params, CacheAwareCallback<T> successListener,
			Response.ErrorListener errorListener, String tag) {
		GsonRequest<T> request = null;

		// Only POST builds a request; any other method returns null and leaves lastTag unchanged.
		if (Request.Method.POST == httpMethod) {
			if (!tag.equals(lastTag)) {
				request = new GsonRequest<T>(httpMethod, url, clazz, headers,
						params, successListener,
						errorListener, true);
			} else {
				request = new GsonRequest<T>(httpMethod, url, clazz, headers,
						params, successListener,
						errorListener, false);
			}
			lastTag = tag;
		}

		return request;
	}
}
