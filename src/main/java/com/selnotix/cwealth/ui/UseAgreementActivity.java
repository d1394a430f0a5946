/*
 * Shows the service terms page in a WebView: onCreate inflates the shared WebView layout into
 * rootLayout, titles the bar, enables JavaScript, sets the app's user-agent string and loads the
 * terms URL, and the title bar's left button finishes the activity.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.Map;

/**
 * 用戶使用協議
 */
public class UseAgreementActivity extends BaseActivity implements View.OnClickListener {

	private View rootView = null;
	private WebView webView = null;

	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = getLayoutInflater().inflate(R.layout.activity_use_agreement, null);
		rootLayout.addView(rootView);
		
		initTitleBar();

		webView = (WebView) rootView.findViewById(R.id.wv_details);
		webView.getSettings().setJavaScriptEnabled(true);
		
		String url_agent = AppConstants.userAgent;
		webView.getSettings().setUserAgentString(url_agent);


		// The client is attached before loadUrl so it already handles the first navigation.
		webView.setWebViewClient(new UseAgreementWebViewClient(this));

		// Unlike the product manual screen, no Intent extra is read and showLoading is never
		// called here.
		String url = CommonUtils.buildUrlWithParams("http://embed.cwealth.cn/service_term.php", (Map<String, String>) null);

		webView.loadUrl(url);
	}

	private void initTitleBar() {

		header.setTitle("协议和条款");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Logger2.debug("UseAgreementActivity", "onClick");
		switch (v.getId()) {

		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
