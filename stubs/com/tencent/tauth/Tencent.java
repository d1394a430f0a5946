/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. It holds only what
 * the app calls and answers like an installed QQ client; nothing is sent anywhere.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's handle on the QQ client. */
public class Tencent {

    private static final String TAG = "Tencent";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Hands the share to the client. As the client does once the user is back in the app, the
     * listener is told on the main thread that the share went through.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        Log.d(TAG, "shareToQQ app = " + appId + ", params = " + params);
        // Only onComplete is ever called here; the QQ client can also end with onError or
        // onCancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    // a constant key and value cannot fail
                }
                listener.onComplete(response);
            }
        });
    }
}
