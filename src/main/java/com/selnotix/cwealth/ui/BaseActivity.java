/*
 * Common base for the app's screens. It builds a vertical root LinearLayout holding the shared
 * header, a hidden loading view and a hidden error view, and subclasses append their own content
 * after these. The show methods switch between states by walking every child of rootLayout and
 * toggling its visibility, so anything a subclass adds is treated as page content. It ties network
 * requests to the activity through RequestManager and cancels them on destroy. It also tracks a
 * paused flag and runs an update check and MobclickAgent hooks on each resume.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.UpdateManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {
	public Activity activity;
	public ActivityHeader header;
	/** 布局（容器） */
	protected LinearLayout rootLayout;
	/** 加载失败时显示 */
	protected View errorView;
	protected View loadingView;
	/** 加载失败时重新尝试连接 */
	protected TextView retryButton;
	private ImageView loadingImage;

	/**
	 * True between onPause and the next onResume; read through isPaused.
	 */
	private boolean paused = false;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams rootViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0);
		rootLayout.setLayoutParams(rootViewParams);
		/** 统一标题栏 */ 
		header = new ActivityHeader(this);
		
		rootLayout.addView(header);

		loadingView = getLayoutInflater().inflate(R.layout.loading_layout, null);
		loadingImage = (ImageView) loadingView.findViewById(R.id.loadingImageView);
		rootLayout.addView(loadingView);
		loadingView.setVisibility(View.GONE);
		
		errorView = getLayoutInflater().inflate(R.layout.error_layout, null);
		retryButton = (TextView) errorView.findViewById(R.id.load_againTextView);
		rootLayout.addView(errorView);
		errorView.setVisibility(View.GONE);
		// Set before setContentView and before any subclass code after super.onCreate, so
		// subclasses can use activity as their context.
		activity = this;
		setContentView(rootLayout);
	}
	protected void showLoading() {
		Logger2.i("BaseActivity", "loading");
		Logger2.i("BaseActivity", "downloadAndShowPDF url " + " loading begin");
		// Only header and loadingView stay visible; subclass content and the error view are
		// hidden.
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			View view = rootLayout.getChildAt(i);
			if (view == header||view==loadingView) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		Logger2.i("BaseActivity", "downloadAndShowPDF url " + " before anmi");
		// The rotation starts on every call; only showContent clears it, and showContentLayout
		// leaves it running.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
		loadingImage.startAnimation(animation);
		Logger2.i("BaseActivity", "downloadAndShowPDF url " + " loading end");
	}	

	public void showError(Request<?> request) {
		Logger2.d("BaseActivity", "showError");
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			View view = rootLayout.getChildAt(i);
			if (view == header||view==errorView) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		retryButton.setVisibility(View.VISIBLE);
		// A new listener holding this request replaces any earlier one, so retry acts on the
		// latest failed request.
		retryButton.setOnClickListener(new BaseLoadAgainClickListener(this, request));
	}

	protected void showWebError(WebView webView, String url) {
		Logger2.d("BaseActivity", "showError");
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			View view = rootLayout.getChildAt(i);
			if (view == header||view==errorView) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
		retryButton.setVisibility(View.VISIBLE);
		// As in showError, but retry reloads the given url in the given WebView.
		retryButton.setOnClickListener(new BaseReloadUrlClickListener(this, webView, url));
	}

	public void showContent() {
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			View view = rootLayout.getChildAt(i);
			// Every child except the loading and error views becomes visible, including the
			// header. A header a subclass set to GONE, as BankFinancialProductListActivity does,
			// is shown again.
			if (view == loadingView||view == errorView) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
		loadingImage.clearAnimation();
	}

	/**
	 * Same child toggling as showContent, but without stopping the loading animation.
	 */
	protected void showContentLayout() {
		for (int i = 0; i < rootLayout.getChildCount(); i++) {
			View view = rootLayout.getChildAt(i);
			if (view == loadingView||view == errorView) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A NullPointerException here, for example when UpdateManager.sInstance is unset, is
			// only logged, so resume goes on.
			UpdateManager.sInstance.startAutoCheck(this);
		} catch (NullPointerException npe) {
			Logger2.e("BaseActivity", "detect null auto_updator");
		}
		MobclickAgent.onResume(this);
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Logger2.d("BaseActivity", "onKeyDown");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with bindRequest, which registers each request under this activity, so its
		// requests are cancelled on destroy.
		RequestManager.cancelAll(this);
	}

	protected Response.ErrorListener createErrorListener() {
		// Each call returns a new BaseErrorListener bound to this activity.
		return new BaseErrorListener(this);
	}

	public void bindRequest(Request<?> request) {
		RequestManager.add(request, this);
	}

}
