/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * what the app calls and answers like an installed WeChat client; nothing is sent anywhere.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/** Makes the IWXAPI handle. */
public class WXAPIFactory {

    private static final String TAG = "WXAPI";

    /** Newest client level the app checks for: 0x21020001 allows sharing to the timeline. */
    private static final int SUPPORTED_API = 0x21020001;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(appId);
    }

    private static class StandInApi implements IWXAPI {
        private String appId;

        StandInApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            Log.d(TAG, "registerApp " + appId);
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return SUPPORTED_API;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            Log.d(TAG, "sendReq app = " + appId + ", transaction = " + req.transaction + ", scene = " + req.scene
                    + ", url = " + (req.message != null && req.message.mediaObject != null ? req.message.mediaObject.webpageUrl : null));
            return true;
        }
    }
}
