/*
 * Exposes exec to page JavaScript through the @JavascriptInterface bridge; each call is logged and
 * its action and args are passed to WebViewActivity.handleJsCall, while callback_id is only
 * logged.
 */
package com.selnotix.cwealth.ui;

import android.webkit.JavascriptInterface;

import com.selnotix.cwealth.util.Logger2;

class JsBridgeInterface {
	final WebViewActivity activity;

	JsBridgeInterface(WebViewActivity activity) {
		this.activity = activity;
	}
	
	@JavascriptInterface
	public void exec(final String callback_id, final String action, final String args) {

		Logger2.debug(WebViewActivity.TAG, "MyWebAppInterface::exec::callback_id = " + callback_id + " action = " + action + " args = " + args);
		activity.handleJsCall(action, args);
	}
}
