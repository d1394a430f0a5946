/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/** The app's handle on the Weibo client. */
public interface IWeiboShareAPI {

    /** Registers the app with the client; true when the client took it. */
    boolean registerApp();

    /** Whether the installed client can take share requests. */
    boolean isWeiboAppSupportAPI();

    /** The API level the installed client supports. */
    int getWeiboAppSupportAPI();

    /** Hands a request to the client; its answer comes back to the activity as a new intent. */
    boolean sendRequest(Activity activity, BaseRequest request);

    /** Reads the client's answer from the intent and tells the handler; false if it holds none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
