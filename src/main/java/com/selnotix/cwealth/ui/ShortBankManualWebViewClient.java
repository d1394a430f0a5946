/*
 * WebViewClient for the product manual page that tracks whether the current load has failed. Each
 * page start clears the error flag, and a received error blanks the page and shows the activity's
 * web error view. A finished load shows the content only when no error was seen since the start.
 */
package com.selnotix.cwealth.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnotix.cwealth.util.Logger2;

class ShortBankManualWebViewClient extends WebViewClient {

	final ShortBankProductManualActivity activity;
	private boolean pageError = false;

	ShortBankManualWebViewClient(ShortBankProductManualActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every navigation loads inside this same web view, and returning true marks the URL as
		// handled.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger2.info("ShortBankProductManualActivity", "onPageStarted url = " + url);
		this.pageError = false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger2.info("ShortBankProductManualActivity", "onPageFinished url = " + url);
		// WebView still reports a finish after an error, so this flag keeps the failed page hidden
		// behind the error view.
		if (!this.pageError) {
			this.activity.showContent();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Logger2.warn("ShortBankProductManualActivity", "onReceivedError::errorCode = " + errorCode);
		// Empties the page body so the failed page's own content is not left in the web view.
		view.loadUrl("javascript:document.body.innerHTML=\"\"");
		this.pageError = true;
		this.activity.showWebError(view, this.activity.url);
	}
}
