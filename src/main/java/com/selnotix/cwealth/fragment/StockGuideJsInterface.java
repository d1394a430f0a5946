/*
 * Object exposed to the page's JavaScript. exec logs the call and forwards only action and args to
 * handleBridgeCall, so callbackId appears only in the log.
 */
package com.selnotix.cwealth.fragment;

import android.webkit.JavascriptInterface;

import com.selnotix.cwealth.util.Logger2;

class StockGuideJsInterface {

    final StockGuideFragment fragment;

    StockGuideJsInterface(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On API 17 and above, only methods carrying this annotation can be called from JavaScript.
     */
    @JavascriptInterface
    public void exec(String callbackId, String action, String args) {
        Logger2.info(StockGuideFragment.TAG, "MyWebAppInterface exec callback_id = " + callbackId + " action = " + action + " args = " + args);

        fragment.handleBridgeCall(action, args);
    }
}
