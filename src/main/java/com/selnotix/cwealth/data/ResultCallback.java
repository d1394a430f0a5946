/*
 * Single-method callback that reports whether an asynchronous operation succeeded.
 */
package com.selnotix.cwealth.data;

public interface ResultCallback {
    public void onResult(boolean success);
}
