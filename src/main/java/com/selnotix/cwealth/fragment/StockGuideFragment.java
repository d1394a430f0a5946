/*
 * Shows a guide page in a WebView. requestPageData issues a Volley GET through StockGuideRequest
 * with response and error listeners, and loadHtml puts HTML into the WebView. Loading and error
 * overlays cover the page around each request. A JavaScript bridge lets the page call
 * handleBridgeCall, which opens linked pages in WebViewActivity. initContent starts the first
 * fetch and registers a network monitor and a screen-off receiver. onResume refetches when either
 * of two flags is set, and onDestroy unregisters both.
 */
package com.selnotix.cwealth.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;

import org.json.JSONArray;
import org.json.JSONException;

public class StockGuideFragment extends BaseFragmentWithHeader {
	/**
	 * Together with homePressed, a one-shot request to reload the page on the next resume.
	 */
	public boolean userPresent;
	protected boolean homePressed;

	static final String TAG = StockGuideFragment.class.getSimpleName();
	
	private View rootView;
	
	private WebView webView;
	private View loadingLayout;
	private View errorLayout;
	private ImageView loadingImage;
	private TextView retryButton;
	
	private StockGuideJsInterface jsBridge;
	
	/**
	 * The first request and each resume reload use this URL. loadHtml passes it as the base URL,
	 * so relative links in the HTML resolve against it.
	 */
	private String introUrl = CommonUtils.buildUrlWithParams("http://embed.stocks.example/stock_introduce2.php",
			null);
	private String baseUrl = "http://embed.stocks.example";

	StockGuideRequest pageRequest;
	/**
	 * When true, a failed request keeps the current content instead of showing the error overlay.
	 */
	boolean hasCache;

	private NetworkMonitor networkMonitor;

	@SuppressLint("HandlerLeak")
	Handler handler = new StockGuideHandler(this);

	private StockGuideUserPresentReceiver screenOffReceiver;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected View createView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_stockguide, container, false);
		webView = (WebView) rootView.findViewById(R.id.webview_stockguide);
		loadingLayout = rootView.findViewById(R.id.loading_layout_for_fragment);
		errorLayout = rootView.findViewById(R.id.error_layout_for_fragment);
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.loadingImageView);
        retryButton = (TextView) errorLayout.findViewById(R.id.load_againTextView);

        webView.setWebViewClient(new StockGuideWebViewClient(this));
        // 加载Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        
        jsBridge = new StockGuideJsInterface(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The JS bridge is only added on API 17 and above
        if (Build.VERSION.SDK_INT >= 17) {
            jsBridge = new StockGuideJsInterface(this);
            Logger2.i(TAG, "Disabled addJavascriptInterface() bridge since Android version is old.");
            // Page scripts reach jsBridge under the name nativeBridge.
            webView.addJavascriptInterface(jsBridge, "nativeBridge");
        }
        
        String userAgent = AppConstants.userAgent;
        // The page sees the app's shared user agent rather than the WebView default.
        webView.getSettings().setUserAgentString(userAgent);
        Logger2.i(TAG, "userAgent = " + userAgent);
        webView.setWebChromeClient(new StockGuideWebChromeClient(this));
        return rootView;
	}

	@Override
	protected void initContent() {
		Logger2.d(TAG, "initData");
		requestPageData(introUrl, "initData");
		
    	// Registered here and unregistered in onDestroy, so onDestroy relies on initContent having
    	// run.
    	networkMonitor = new NetworkMonitor(activity);
    	networkMonitor.setListener(new StockGuideHomeKeyListener(this));
    	networkMonitor.register();

    	screenOffReceiver = new StockGuideUserPresentReceiver(this);
    	IntentFilter intentFilter = new IntentFilter();
    	// The filter admits only the screen-off action.
    	intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    	activity.registerReceiver(screenOffReceiver, intentFilter);
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	Logger2.d(TAG, "onResume");
    	Logger2.d(TAG, "onResume mHomePressed = " + homePressed + ", mUserPresent = " + userPresent);
    	// reload the page after returning
    	if (homePressed || userPresent) {
			// Both flags are cleared after the request, so each time one is set it triggers
			// exactly one reload.
			requestPageData(introUrl, "onResume");
			homePressed = false;
			userPresent = false;
		}
    }

	 /**
     * Handle java script bridge call.
     *
     * @param functionName function name
     * @param data input data (json format for multiple parameters)
     */
    final void handleBridgeCall(String functionName, String data) {
        // Unknown names are ignored. functionName must be non-null because equals is called on it.
        if (functionName.equals("tabopen")) {
            openTab(data);
        } else if (functionName.equals("documentReady")) {
            onDocumentReady();
        }
    }

    private void onDocumentReady() {
        Logger2.i(TAG, "MyWebAppInterface exec document ready");
    }

    private void openTab(String data) {
        try {
            // data must be a JSON array such as [url, title, share]. A malformed string is caught
            // here, and nothing opens.
            JSONArray jsonArray = new JSONArray(data);
            int length = jsonArray.length();
            Logger2.i(TAG, "tabopen args = " + data
            		+ " jsonArray = " + jsonArray + ", length = " + length);
            String url = "";
            String title = "";
            boolean isNeedShare = false;
            // Missing positions keep their defaults. For example, ["u"] opens u with an empty
            // title and no sharing. An empty array, or one with more than three entries, matches
            // no case and opens with an empty url.
            switch (length) {
                case 1:
                    url = jsonArray.getString(0);
                    break;
                case 2:
                    url = jsonArray.getString(0);
                    title = jsonArray.getString(1);
                    break;
                case 3:
                    url = jsonArray.getString(0);
                    title = jsonArray.getString(1);
                    // A value that is neither a boolean nor the string "true" or "false" throws,
                    // and the catch skips opening.
                    isNeedShare = jsonArray.getBoolean(2);
                    break;
            }

            Logger2.i(TAG, "exec  tabopen " + " url = " + url + ", title = " + title + ", isNeedShare = " + isNeedShare);

            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("stock_guide_url", url);
            intent.putExtra("stock_guide_title", title);
            intent.putExtra("stock_guide_can_share", isNeedShare);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	final void requestPageData(String url, String from) {
		Logger2.d(TAG, "requestPageDataThroughVolley from = " + from + ", url = " + url);
		// The loading overlay goes up before the request. hideLoadingView and the error methods
		// take it down.
		showLoadingView();
		// The new request replaces the stored reference. Earlier requests are not cancelled here.
		pageRequest = new StockGuideRequest(this, Request.Method.GET, url,
				new StockGuideResponseListener(this), new StockGuideErrorListener(this));		
		executeRequest(pageRequest);
	}
	
	void loadHtml(String html) {
		Logger2.i(TAG, "loadDataWithBaseURL ");
		webView.loadDataWithBaseURL(introUrl, html, "text/html", "UTF-8", null);
	}
	
	final void showLoadingView() {
		Logger2.d(TAG, "showLoadingView");
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		// The rotation restarts on every request, and hideLoadingView clears it.
		loadingImage.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.loading_rotate));
	}
	
	final void hideLoadingView() {
		Logger2.d(TAG, "hideLoadingView");
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingImage.clearAnimation();
	}


	void showErrorView(Request<?> request) {
		Logger2.d(TAG, "showErrorView mHasCache = " + hasCache);
		// When cached content exists, a failure only hides the overlays and the retry view stays
		// hidden.
		if (!hasCache) {
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			retryButton.setVisibility(View.VISIBLE);
			// A new click listener is attached each time the error view appears.
			retryButton.setOnClickListener(new StockGuideReloadClickListener(StockGuideFragment.this));
		} else {
			hideErrorView();
		}
	}
	
	final void hideErrorView() {
		Logger2.d(TAG, "hideErrorView");
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		networkMonitor.unregister();
		activity.unregisterReceiver(screenOffReceiver);
	}
	
}
