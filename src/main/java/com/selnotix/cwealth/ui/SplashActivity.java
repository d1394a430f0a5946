/*
 * Launch screen. onCreate shows a bundled background image at once, asks the server for a launch
 * image through a Gson request, prepares a broadcast receiver with its filter and starts a
 * countdown timer. The receiver listens for the finish-splash action only while the activity is
 * resumed. exit3 leaves the screen, first opening the guide activity on a first launch, and the
 * back key is swallowed for the whole time the screen is shown.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.volley.Response;
import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.LaunchImageResult;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

/**
 * 启动广告
 *
 */
public class SplashActivity extends BaseActivity {

	public static final String TAG = SplashActivity.class.getSimpleName();
	private ImageView bgImage;
	private CountDownTimer countDownTimer;
	ImageView themeImage;
    private GsonRequest<LaunchImageResult> launchImageRequest;

	/**
	 * Action string that filter matches for FinishSplashReceiver.
	 */
	private static final String splashAction = "com.selnotix.android.FINISH_SPLASH_ACTION";

	Handler handler = new Handler();

	private IntentFilter filter;

	private FinishSplashReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_splash);
		// loadLaunchImage has to follow setContentView, because it looks up the two image views in
		// that layout.
		loadLaunchImage();

		// The receiver and filter are built in onCreate so they exist before onResume first
		// registers them.
		finishReceiver = new FinishSplashReceiver(this);
		filter = new IntentFilter(splashAction);
		startCountdown();
	}

	private void loadLaunchImage() {
		bgImage = (ImageView) this.findViewById(R.id.lunch_img_bg);
		themeImage = (ImageView) this.findViewById(R.id.lunch_img_theme);

		// The resource is cast to BitmapDrawable so its Bitmap can be set directly; a drawable of
		// another type would throw ClassCastException.
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(
				AppInfo.getLaunchBackgroundRes());
		bgImage.setImageBitmap(drawable.getBitmap());

		// Sends the screen value from DensityUtil as hw, the app type, the fixed device type
		// android and the app version name.
		String url = CommonUtils.buildUrlWithParams("http://d.cwealth.cn/launch_img.json.php", new ApiParams()
				.add("hw", DensityUtil.getScreenInfo(activity, "x"))
				.add("app", AppConstants.appType.getValue())
				.add("device_type", "android")
                .add("ver", SystemUtils.getAppVersionName()));
		
		Logger2.info(TAG, "xwy url=" + url);

        launchImageRequest = new GsonRequest<LaunchImageResult>(url, LaunchImageResult.class, successListener(), errorListener());
        bindRequest(launchImageRequest);
		
	}

    private Response.Listener<LaunchImageResult> successListener () {
        return new LaunchImageResponseListener(this);
    }

    private Response.ErrorListener errorListener () {
        return new SplashErrorListener(this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Registration here and removal in onPause stay paired, so the receiver is active only
		// while the screen is in front and is never unregistered twice.
		registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(finishReceiver);
	}

	private void startCountdown() {
		countDownTimer = new SplashCountDownTimer(this, 3000, 1000);
		countDownTimer.start();
	}

	/**
	 * Package-private so helper classes in this package can call it. firstLaunch is cleared before
	 * the guide starts, so the guide opens once per App instance and later calls only finish.
	 */
	final void exit3() {
        Logger2.info(TAG, "exit()");
		if (App.getInstance().firstLaunch) {
			App.getInstance().firstLaunch = false;
			startActivity(new Intent(this, FirstGuideActivity.class));
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// the back key is ignored while the splash is shown
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
