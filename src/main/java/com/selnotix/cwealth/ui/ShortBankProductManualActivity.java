/*
 * Shows a product's manual page in a WebView. onCreate takes the product key from the prd_key
 * extra, builds the page URL, inflates the shared agreement layout into rootLayout and loads the
 * page with JavaScript enabled and the app's user-agent string. Navigation inside the page goes
 * through ShortBankManualWebViewClient, and the title bar's left button finishes the activity.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.Map;

public class ShortBankProductManualActivity extends BaseActivity implements View.OnClickListener {

    private View rootView = null;
    private WebView webView = null;
    protected String prdKey = "";
    protected String url = "";

    @SuppressLint({"SetJavaScriptEnabled", "InflateParams"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            SystemUtils.restartMainActivity(this);
        } else {
            // This screen reads prd_key while the detail screens read internet_prd_key, so callers
            // must use this exact extra name.
            prdKey = intent.getStringExtra("prd_key");
            Logger2.debug("ShortBankProductManualActivity", prdKey);
            url = "http://embed.cwealth.cn/short_bank_product.php?id=" +
                    prdKey;
            url = CommonUtils.buildUrlWithParams(url, (Map<String, String>) null);
            // Reuses activity_use_agreement, which also holds the wv_details WebView looked up
            // below.
            rootView = getLayoutInflater().inflate(R.layout.activity_use_agreement, null);
            rootLayout.addView(rootView);
            initTitleBar();
            webView = (WebView) rootView.findViewById(R.id.wv_details);
            webView.getSettings().setJavaScriptEnabled(true);
            String url_agent = AppConstants.userAgent;
            webView.getSettings().setUserAgentString(url_agent);
            webView.setWebViewClient(new ShortBankManualWebViewClient(this));
            webView.loadUrl(url);
            // loadUrl returns before the page arrives, so showing the loading state afterwards
            // still covers the page load.
            showLoading();
        }
    }

    private void initTitleBar() {
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Logger2.debug("ShortBankProductManualActivity", "onClick");
        switch (v.getId()) {

            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
