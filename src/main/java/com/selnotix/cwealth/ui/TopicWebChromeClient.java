/*
 * Handles JavaScript alerts from the topic web view by logging them and answering them at once, so
 * no alert dialog is shown.
 */
package com.selnotix.cwealth.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selnotix.cwealth.util.Logger2;

 class TopicWebChromeClient extends WebChromeClient {
    final GuBaTopicDetailsActivity activity;

    TopicWebChromeClient(GuBaTopicDetailsActivity guBaTopicDetailsActivity) {
        this.activity = guBaTopicDetailsActivity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger2.error(GuBaTopicDetailsActivity.TAG, "js alert url=%s msg=%s", url, message);
        // Returning true marks the alert handled; the alert is logged and confirmed.
        super.onJsAlert(view, url, message, result);
        // Confirming releases the script waiting on alert(); without it the page's JavaScript
        // would stay blocked.
        result.confirm();
        return true;
    }

}
