/*
 * Retry handler for a failed web page in BaseActivity: on tap it restores the content layout,
 * shows loading, and asks the given WebView to load the stored URL again.
 */
package com.selnotix.cwealth.ui;

import android.view.View;
import android.webkit.WebView;

import com.selnotix.cwealth.util.Logger2;

class BaseReloadUrlClickListener implements View.OnClickListener {
	final BaseActivity activity;
	final WebView webView;
	final String url;

	BaseReloadUrlClickListener(BaseActivity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Logger2.info("BaseActivity", "loadAgainTextView onClick");

		activity.showContentLayout();
		activity.showLoading();
		webView.loadUrl(url);
	}
}
