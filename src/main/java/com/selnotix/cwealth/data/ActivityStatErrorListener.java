/*
 * Reports a failed activity-stat request by logging the Volley error under the reporter's tag and
 * telling the optional callback that the report did not succeed.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class ActivityStatErrorListener implements Response.ErrorListener{
    final ActivityStatReporter that ;
    final ResultCallback callback;
    ActivityStatErrorListener(ActivityStatReporter that, ResultCallback callback) {
        this.that = that;
        this.callback = callback;
    }
    @Override
    public void onErrorResponse(VolleyError arg0) {
        Logger2.error(ActivityStatReporter.TAG,"error = " + arg0.toString());
        // The callback may be null, and then the error is only logged.
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
