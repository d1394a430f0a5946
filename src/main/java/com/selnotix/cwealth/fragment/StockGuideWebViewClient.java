/*
 * Watches the stock guide WebView's page lifecycle. A finished page posts message 100 to the
 * fragment's handler, which hides the loading view. Load errors and SSL errors show the error view
 * with pageRequest. Every URL the page navigates to is routed through requestPageData instead of
 * loading in the WebView.
 */
package com.selnotix.cwealth.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnotix.cwealth.util.Logger2;

/**
 * StockGuideWebViewClient is used to monitor stockGuideWebView
 */

class StockGuideWebViewClient extends WebViewClient {

    final StockGuideFragment fragment;

    StockGuideWebViewClient(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Logger2.debug(StockGuideFragment.TAG, "WebViewClient onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        Logger2.debug(StockGuideFragment.TAG, "WebViewClient onPageFinished");

        // Going through the handler, rather than calling hideLoadingView directly, runs the hide
        // on the handler's looper as a separate message.
        final Message message = fragment.handler.obtainMessage();
        message.what = 100;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        Logger2.debug(StockGuideFragment.TAG, "WebViewClient onReceivedError");

        fragment.showErrorView(fragment.pageRequest);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient implementation cancels the SSL load, so the page does not load
        // and the error view takes its place.
        super.onReceivedSslError(view, handler, error);

        Logger2.debug(StockGuideFragment.TAG, "WebViewClient onReceivedSslError");

        fragment.showErrorView(fragment.pageRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Logger2.debug(StockGuideFragment.TAG, "WebViewClient shouldOverrideUrlLoading url = " + url);

        fragment.requestPageData(url, "shouldOverrideUrlLoading");

        // Returning true stops the WebView from loading the URL itself, leaving the fragment's
        // request path to fetch it.
        return true;
    }
}
