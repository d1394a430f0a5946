/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls and answers like an installed Weibo client; nothing is sent anywhere.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Makes the IWeiboShareAPI handle. */
public class WeiboShareSDK {

    private static final String TAG = "WeiboShareSDK";

    /** Action of the intent the client answers with, as the app's onNewIntent checks it. */
    private static final String ACTION_SDK_REQ_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    private static final String EXTRA_ERR_CODE = "weibo_resp_errcode";
    private static final String EXTRA_ERR_MSG = "weibo_resp_errmsg";
    private static final String EXTRA_TRANSACTION = "weibo_transaction";

    /** Newest client level the app checks for: 10351 takes messages of several parts. */
    private static final int SUPPORTED_API = 10351;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInApi(appKey);
    }

    private static class StandInApi implements IWeiboShareAPI {
        private final String appKey;

        StandInApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            Log.d(TAG, "registerApp " + appKey);
            return true;
        }

        @Override
        public boolean isWeiboAppSupportAPI() {
            // Always true here; the real SDK checks the installed Weibo client.
            return true;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return SUPPORTED_API;
        }

        /**
         * The client takes the request and, once done, brings the calling activity back to the
         * front with its answer (shared): the activity gets it in onNewIntent.
         */
        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            // Answers errCode 0 at once and opens no client; the real SDK starts the Weibo app.
            Log.d(TAG, "sendRequest app = " + appKey + ", transaction = " + request.transaction);
            Intent answer = new Intent(activity, activity.getClass());
            answer.setAction(ACTION_SDK_REQ_ACTIVITY);
            answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            answer.putExtra(EXTRA_ERR_CODE, 0);
            answer.putExtra(EXTRA_ERR_MSG, "");
            answer.putExtra(EXTRA_TRANSACTION, request.transaction);
            activity.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            handler.onResponse(response);
            return true;
        }
    }
}
