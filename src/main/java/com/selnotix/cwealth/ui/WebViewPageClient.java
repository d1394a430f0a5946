/*
 * Tracks WebView page loads for WebViewActivity by timing each load from start to finish. When a
 * page finishes, it notifies the activity's message handler and enables the header's right button.
 * On load or SSL errors it shows the error state. loadTimestamp is shared between onPageStarted
 * and onPageFinished.
 */
package com.selnotix.cwealth.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnotix.cwealth.util.Logger2;

class WebViewPageClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewPageClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Recorded here so that onPageFinished can measure how long this page took to load.
		activity.loadTimestamp = System.currentTimeMillis();

		Logger2.debug(WebViewActivity.TAG, "onPageStarted url = " + url);
		Logger2.debug(WebViewActivity.TAG, "tnt__\u3000webview__\u3000onPageStarted url = " + url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger2.debug(WebViewActivity.TAG, "onPageFinished url = " + url);
		Logger2.debug(WebViewActivity.TAG, "tnt__\u3000webview__\u3000onPageFinished url = " + url);
		long now = System.currentTimeMillis();
		long lastPageTime = now - activity.loadTimestamp;

		// Loads that take longer than one second are logged as warnings; e.g. starting at 5000 ms
		// and finishing at 6200 ms gives 1200 ms and a warning.
		if (lastPageTime > 1000) {
			Logger2.warn(WebViewActivity.TAG, "tnt__\u3000webview__ pagetimeout current url = " + activity.url
					+ " lastPageTime = " + lastPageTime + "ms");
		}

		super.onPageFinished(view, url);

		Message msg = activity.messageHandler.obtainMessage();
		msg.what = 100;
		activity.messageHandler.sendMessage(msg);
		
		// The right header button is made tappable once the page has finished loading.
		activity.header.getRightButton().setClickable(true);
		
		// Bank detail pages are asked for their info by calling the page's webCall function after
		// loading is complete.
		if (activity.page == WebViewActivity.Page.BANK_DETAILS) {
			activity.webView.loadUrl("javascript:webCall('getInfo');");
			
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger2.warn(WebViewActivity.TAG, "onReceivedError::errorCode = " + errorCode);
		Logger2.debug(WebViewActivity.TAG, "tnt__\u3000webview__\u3000onReceivedError errorCode = " + errorCode);
		activity.showError(activity.pageRequest);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The base implementation cancels the load, so a page with a certificate error is not
		// shown.
		super.onReceivedSslError(view, handler, error);
		Logger2.warn(WebViewActivity.TAG, "onReceivedSslError::SslError = \t" + error);
		Logger2.debug(WebViewActivity.TAG, "tnt__\u3000webview__\u3000onReceivedError SslError = " + error);
		activity.showError(activity.pageRequest);
	}

}
