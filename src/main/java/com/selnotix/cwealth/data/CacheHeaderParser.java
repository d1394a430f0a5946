/*
 * Builds a Volley cache entry that ignores the server's caching headers except Date and ETag. The
 * soft TTL is the current time, so Volley treats the entry as needing a refresh on every lookup.
 * The hard TTL keeps it usable for seven days.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selnotix.cwealth.util.Logger2;

import java.util.Map;

public class CacheHeaderParser extends HttpHeaderParser {

    private static final String TAG = CacheHeaderParser.class.getSimpleName();

    public static Cache.Entry createCacheEntry(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        // Stays 0 when the response has no Date header.
        long serverDate = 0;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseDateAsEpoch(headerValue);
        }


        serverEtag = headers.get("ETag");

        // Entry is stale at once (always refreshed) but kept for one week
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = now + 0;
        // 604800000 ms equals 7 × 24 × 60 × 60 × 1000.
        entry.ttl = now + 604800000L;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        Logger2.info(TAG, "entry.etag = " + entry.etag + " entry.softTtl + " + entry.softTtl +
                " entry.ttl = " + entry.ttl + " entry.serverDate + " + entry.serverDate +
                " entry.responseHeaders = " + entry.responseHeaders);
        return entry;
    }
}
