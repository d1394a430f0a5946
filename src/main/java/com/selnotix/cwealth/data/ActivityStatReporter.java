/*
 * Sends an app-activity report to the stats server as a POST through the shared request queue. A
 * lazily created singleton builds the parameter map from the app version plus whatever base
 * parameters CommonUtils adds. It wraps that map in a GsonRequest that parses the reply as
 * BaseResult. Success and failure go to the two listener classes, and each passes a single boolean
 * to the caller's ResultCallback.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnotix.cwealth.bean.BaseResult;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityStatReporter {
    public static ActivityStatReporter instance;

    static final String TAG = ActivityStatReporter.class.getSimpleName();

    private ActivityStatReporter() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances.
     */
    public synchronized static ActivityStatReporter getInstance() {
        if (instance == null) {
            instance = new ActivityStatReporter();
        }
        return instance;
    }

    public synchronized void reportActivity(final ResultCallback callback) {
        Logger2.info(TAG,"------activiteNewsApp-------");

        Map<String,String> params = new HashMap<String,String>();
        params.put("ver", SystemUtils.getAppVersionName());
        Map paramsMap =  CommonUtils.addBaseParams(params) ;
        Logger2.info(TAG,"activiteNewsApp::params = " + paramsMap.toString());

        String activeStatUrl = CommonUtils.buildUrlWithParams("http://stats.example/m.php", null);
        // Because this is a POST, GsonRequest stores the reply using the server's own cache
        // headers rather than its one-week entry.
        GsonRequest gsonRequest = new GsonRequest(Request.Method.POST, activeStatUrl, BaseResult.class, null, paramsMap, createResponseListener(callback), createErrorListener(callback));
        RequestManager.add(gsonRequest, TAG);
    }

    private Response.ErrorListener createErrorListener(final ResultCallback callback) {
        return new ActivityStatErrorListener(this,callback) ;
    }

    private Response.Listener<BaseResult> createResponseListener(final ResultCallback callback) {
        return new ActivityStatListener(this,callback) ;
    }
}
