/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which no registry serves: a small working
 * replacement of the file download the app calls.
 */
package com.lidroid.xutils.http;

/** What a finished request gives back. */
public final class ResponseInfo<T> {
    /** For a download, the file written. */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
