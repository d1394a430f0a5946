/*
 * Bridge object exposed to page JavaScript; exec logs the call and passes the action and args to
 * the activity, while callbackId is used only in the log.
 */
package com.selnotix.cwealth.ui;

import android.webkit.JavascriptInterface;

import com.selnotix.cwealth.util.Logger2;

class WebAppInterface {
    final GuBaTopicDetailsFromNewsActivity activity;
    
    WebAppInterface(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }
    
    @JavascriptInterface
	public void exec(String callbackId, String action, String args) {
		Logger2.info(GuBaTopicDetailsFromNewsActivity.logTag, "MyWebAppInterface::exec::callback_id = " + callbackId + " action = " + action + " args = " + args);
		activity.handleWebCall(action, args);
	}
}
