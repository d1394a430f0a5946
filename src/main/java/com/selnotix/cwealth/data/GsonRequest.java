/*
 * Volley request that sends optional form params and headers, parses the reply body as JSON into a
 * caller-chosen class with Gson, and decides how the reply is cached. Results go either to a plain
 * Response.Listener or to a CacheAwareCallback that also learns whether the result came from
 * cache, and each constructor sets exactly one of the two. addMarker watches Volley's progress
 * markers to keep the cache-hit flag that deliverResponse reads. parseNetworkResponse chooses
 * between a one-week always-refresh cache entry and the server's own cache headers.
 */
package com.selnotix.cwealth.data;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selnotix.cwealth.bean.BaseResult;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

    private final transient Gson gson = new Gson();
    private final Class<T> responseClass;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> successListener;
    private final CacheAwareCallback<T> callback;
    /**
     * Set from Volley markers: true after a cache hit, and false again once a network response
     * completes. A cached delivery followed by a refresh therefore reports true and then false.
     */
    private boolean cacheHit;
    /**
     * When true, the reply is cached with CacheHeaderParser's always-refresh, one-week entry. When
     * false, the server's cache headers are honored. Every POST starts as false.
     */
    private boolean useServerCache = true;
    // When false, cached responses are not passed to the callback while NetUtils.isWifiConnected() holds
    private boolean alwaysDeliver = true;

    private static final String TAG = GsonRequest.class.getSimpleName();

    private long sentMillis = 0;
    private long receivedMillis = 0;
    /**
     * Round-trip time in ms, taken from Android's sent and received header stamps. It stays 0 when
     * either stamp is missing.
     */
    private long diffTime = 0;

    public GsonRequest(int method, String url, Class<T> responseClass, Map<String, String> headers, Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        // POST replies are not stored with the one-week entry, but setUseServerCache can still
        // change this after construction.
        if (method == Request.Method.POST) {
            useServerCache = false;
        }
        this.responseClass = responseClass;
        this.headers = headers;
        this.params = params;
        this.successListener = listener;
        this.callback = null;
        setRetryPolicy(createRetryPolicy());

        Logger2.info(TAG, "GsonRequest::url = " + url);
    }

    public GsonRequest(int method, String url, Class<T> responseClass, Map<String, String> headers, Map<String, String> params, CacheAwareCallback<T> callback, Response.ErrorListener listener) {
        super(method, url, listener);

        if (method == Request.Method.POST) {
            useServerCache = false;
        }

        this.responseClass = responseClass;
        this.headers = headers;
        this.params = params;
        this.callback = callback;
        this.successListener = null;
        setRetryPolicy(createRetryPolicy());

        Logger2.info(TAG, "GsonRequest::url = " + url);
    }

    public GsonRequest(int method, String url, Class<T> responseClass, Map<String, String> headers, Map<String, String> params, CacheAwareCallback<T> callback, Response.ErrorListener listener, boolean alwaysDeliver) {
        super(method, url, listener);

        this.alwaysDeliver = alwaysDeliver;
        if (method == Request.Method.POST) {
            useServerCache = false;
        }

        this.responseClass = responseClass;
        this.headers = headers;
        this.params = params;
        this.callback = callback;
        this.successListener = null;
        setRetryPolicy(createRetryPolicy());

        Logger2.info(TAG, "GsonRequest -- url = " + url);
    }


    public GsonRequest(String url, Class<T> responseClass, Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, responseClass, null, null, successListener, errorListener);
    }

    public GsonRequest(String url, Class<T> responseClass, CacheAwareCallback<T> callback, Response.ErrorListener errorListener, boolean alwaysDeliver) {
        // Delegates with alwaysDeliver left true, then overrides it. This works because the flag
        // is only read in deliverResponse.
        this(Request.Method.GET, url, responseClass, null, null, callback, errorListener);
        this.alwaysDeliver = alwaysDeliver;
    }

    public GsonRequest(String url, Class<T> responseClass, CacheAwareCallback<T> callback, Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, responseClass, null, null, callback, errorListener);
    }

    private DefaultRetryPolicy createRetryPolicy() {
        // Uses a 30-second initial timeout, one retry and a backoff multiplier of 1, so the retry
        // waits up to 60 seconds (30000 + 30000 × 1).
        return new DefaultRetryPolicy(30000, 1, 1);
    }

    public void setUseServerCache(boolean useServerCache) {
        this.useServerCache = useServerCache;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headerMap;
        // A map supplied by the caller is changed in place by adding User-Agent. Without one, a
        // new map holding only User-Agent is returned.
        if (headers != null) {
            headers.put("User-Agent", AppConstants.userAgent);
            headerMap = headers;
        } else {
            headerMap = new HashMap<>();
            headerMap.put("User-Agent", AppConstants.userAgent);
        }
        return headerMap;
    }

    @Override
    public void addMarker(String tag) {
        super.addMarker(tag);
        Logger2.info(TAG, "addMarker::tag = " + tag);
        // Volley adds "cache-hit" when it serves from cache and "network-http-complete" after a
        // network round trip, and these two markers toggle cacheHit.
        if (tag.equals("cache-hit")) {
            cacheHit = true;
        } else if (tag.equals("network-http-complete")) {
            cacheHit = false;
        }
        Logger2.info(TAG, "addMarker::mCacheHit = " + cacheHit);
    }

    @Override
    protected void deliverResponse(T arg0) {
        if (!cacheHit) {
            Logger2.info(TAG, "deliverResponse:: diffTime = " + diffTime);
            // Used for logging only. It casts to BaseResult, so T is expected to extend it, and it
            // treats status 0 as success.
            if (arg0 != null && ((BaseResult) arg0).status == 0) {
                Logger2.info(TAG, "deliverResponse success");
            } else {
                Logger2.info(TAG, "deliverResponse failed");
            }
        }

        if (successListener != null) {
            successListener.onResponse(arg0);
        }
        // With alwaysDeliver false and Wi-Fi connected, a cached result is dropped and only the
        // network result reaches the callback. Without Wi-Fi, both are passed on.
        if (callback != null) {
            if (alwaysDeliver) {
                callback.onResponse(arg0, cacheHit);
            } else {
                if (NetUtils.isWifiConnected()) {
                    if (!cacheHit) {
                        callback.onResponse(arg0, cacheHit);
                    }
                } else {
                    callback.onResponse(arg0, cacheHit);
                }
            }
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            Map<String, String> headers = response.headers;
            for (String key : headers.keySet()) {
                Logger2.info(TAG, "key = " + key + " value = " + headers.get(key));
            }

            // Both stamps must be present. For example, sent 1000 and received 1250 give a
            // diffTime of 250.
            if (!TextUtils.isEmpty(response.headers.get("X-Android-Sent-Millis")) && !TextUtils.isEmpty(response.headers.get("X-Android-Received-Millis"))) {
                sentMillis = Long.parseLong(response.headers.get("X-Android-Sent-Millis"));
                receivedMillis = Long.parseLong(response.headers.get("X-Android-Received-Millis"));
                diffTime = receivedMillis - sentMillis;
            }
            Logger2.info(TAG, "parseNetworkResponse::diffTime = " + diffTime);

            // The charset comes from the Content-Type header, and Volley's default is used when it
            // is absent.
            String str = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger2.info(TAG, "parseNetworkResponse::response.toString() = " + str.toString());
            Logger2.info(TAG, "parseNetworkResponse::resp Size = " + str.toString().getBytes().length);
            // POSTs normally take the second branch and use the server's headers, while GETs get
            // the one-week entry.
            return Response.success(gson.fromJson(str, responseClass),
                    useServerCache ? CacheHeaderParser.createCacheEntry(response) : HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both an unsupported charset and malformed JSON reach the error listener as a
            // ParseError.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected Map<String, String> getParams() {
        // May be null, as with the GET constructors, and Volley then sends no body.
        return params;
    }
}
