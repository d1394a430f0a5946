/*
 * Keeps navigation inside the WebView: each URL a page tries to open is loaded into the same view
 * and reported as handled.
 */
package com.selnotix.cwealth.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CopyrightWebViewClient extends WebViewClient {

    final CopyrightInfoActivity activity;

    CopyrightWebViewClient(CopyrightInfoActivity a) {
        super();
        activity = a;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }



}
