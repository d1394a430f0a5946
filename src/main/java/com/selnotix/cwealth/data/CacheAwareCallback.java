/*
 * Receives a parsed result together with a flag saying whether it came from the local cache rather
 * than the network.
 */
package com.selnotix.cwealth.data;

public interface CacheAwareCallback<T> {
    public void onResponse(T result, boolean cacheHit);
}
