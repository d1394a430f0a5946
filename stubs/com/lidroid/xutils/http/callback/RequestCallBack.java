/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which no registry serves: a small working
 * replacement of the file download the app calls.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Told, on the main thread, how a request goes. */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** total is -1 when the server does not tell the length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
