package com.selnotix.cwealth.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

/**
 * 版权信息页面
 */
public class CopyrightInfoActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = CopyrightInfoActivity.class.getSimpleName();

	/** 标题内容 */
	private final String title = "版权信息";
	private View contentView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadCopyrightPage();
	}

	/**
	 * 加载版权信息页面
	 */
	private void loadCopyrightPage() {

		contentView = LayoutInflater.from(this).inflate(R.layout.activity_copyright_info, null);
		rootLayout.addView(contentView);

		header.setTitle(title);
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);

		webView = (WebView) findViewById(R.id.copyright_info_details);

		String url = "http://embed.appvendor.example/copyright.php?app=" + AppConstants.appType.getValue();

		// JavaScript, the app-wide user agent and the custom client are all set before loadUrl, so
		// the first request already uses them.
		webView.getSettings().setJavaScriptEnabled(true);
		String userAgent = AppConstants.userAgent;
		webView.getSettings().setUserAgentString(userAgent);
		webView.setWebViewClient(new CopyrightWebViewClient(this));

		Logger2.info(TAG, "dev copyrightInfo url start = " + url);
		// No extra parameters are passed here; the URL is logged before and after, so whatever the
		// helper adds shows up in the log.
		url = CommonUtils.buildUrlWithParams(url, null);
		Logger2.info(TAG, "dev copyrightInfo url = " + url);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
	}
}
