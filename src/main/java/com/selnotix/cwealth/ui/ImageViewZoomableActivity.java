/*
 * A full-screen viewer that decodes one image from the "image_url" intent extra into a bitmap
 * bounded by the screen size and shows it in a zoomable ImageViewTouch. setContentView triggers
 * onContentChanged, which binds the view and its tap and drawable listeners before onCreate calls
 * loadImage. The back key closes the activity with an exit animation.
 */
package com.selnotix.cwealth.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.zoomimage.ImageViewTouch;
import com.selnotix.cwealth.widget.zoomimage.ImageViewTouchBase.DisplayType;
import com.selnotix.cwealth.widget.zoomimage.utils.BitmapDecoder;

public class ImageViewZoomableActivity extends Activity {

	static final String TAG = ImageViewZoomableActivity.class.getSimpleName();

	ImageViewTouch imageView;
	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zoom_image);
		
		Intent intent = getIntent();
		if (null != intent) {
			imageUrl = intent.getStringExtra("image_url");
		} else {
			// With no intent, imageUrl stays null, and the check below skips loading.
			SystemUtils.restartMainActivity(this);
		}

		if (imageUrl != null) {
			loadImage(imageUrl);
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		imageView = (ImageViewTouch) findViewById(R.id.image);
		// Fit-to-screen display, with single-tap, double-tap and drawable-change listeners that
		// each receive this activity.
		imageView.setDisplayType(DisplayType.FIT_TO_SCREEN);
		imageView.setSingleTapListener(new ImageSingleTapListener(this));
		imageView.setDoubleTapListener(new ImageDoubleTapListener(this));
		imageView.setOnDrawableChangedListener(new ImageBitmapChangeListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void loadImage(String imgUrl) {
		Uri imageUrl = Uri.parse(imgUrl);
		Logger2.debug("LOG_TAG", "imageurl = " + imageUrl.toString());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The bound is the shorter screen side divided by 0.55; for example, 1080x1920 gives 1080
		// / 0.55 = 1963.6, truncated to 1963 for both width and height.
		final int maxSize = (int) (Math.min(dm.widthPixels, dm.heightPixels) / 0.55);
		Bitmap bmp = BitmapDecoder.decode(this, imageUrl, maxSize, maxSize);
		if (bmp != null) {
			Logger2.debug(TAG, "screen size: " + dm.widthPixels + "x" + dm.heightPixels);
			Logger2.debug(TAG, "bitmap size: " + bmp.getWidth() + "x" + bmp.getHeight());
			// Replaces the drawable-change listener set in onContentChanged before the new bitmap
			// is applied.
			imageView.setOnDrawableChangedListener(new ImageScaleLogListener(this));
			imageView.setImageBitmap(bmp, null, -1, -1);
		} else {
			// If decoding fails, a long toast is shown and the view keeps no image.
			Toast.makeText(ImageViewZoomableActivity.this, "Failed to load the image",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After finishing, the key event is still passed to super.
			closeWithAnimation();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void closeWithAnimation() {
		finish();
		overridePendingTransition(0, R.anim.image_activity_off);
	}
}
