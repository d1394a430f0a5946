/*
 * Turns a parsed activity-stat reply into a yes/no result. The Volley response object is cast to
 * BaseResult, and its status decides what the optional callback receives.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.BaseResult;
import com.selnotix.cwealth.util.Logger2;

class ActivityStatListener implements Response.Listener {
    final ActivityStatReporter that ;
    final ResultCallback callback;
    ActivityStatListener(ActivityStatReporter that, ResultCallback callback) {
        this.that = that;
        this.callback = callback;
    }
    @Override
    public void onResponse(Object arg0) {
        handleResult((BaseResult) arg0);
    }
    public void handleResult(BaseResult result) {
        Logger2.info(ActivityStatReporter.TAG,"onResponse::result.status = " + result.status);
        // Only status 1 counts as success here. Any other value, including 0, reports false.
        if (result.status == 1) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }
}
