/*
 * WebViewClient that loads each link the user follows inside the same WebView; returning true
 * keeps the system from handling the url.
 */
package com.selnotix.cwealth.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UseAgreementWebViewClient extends WebViewClient {
	final UseAgreementActivity activity ;
	
	UseAgreementWebViewClient(UseAgreementActivity activity){
		this.activity = activity ;
		
		
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
