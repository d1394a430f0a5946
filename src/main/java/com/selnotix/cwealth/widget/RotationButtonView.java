/*
 * SurfaceView that shows a bitmap and turns it 8 degrees per frame on a background thread.
 * startAnimation queues an AnimationRunnable on a static single-thread executor, and that loop
 * calls drawFrame and shouldStopAnimation until animating is cleared. Stopping is either time
 * based, after setAutoStop, or, after requestStop, delayed until the picture returns to its
 * first-step angle. Surface and visibility callbacks stop the loop and hide the picture when the
 * view is gone, and restore it when shown.
 */
package com.selnotix.cwealth.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RotationButtonView extends SurfaceView implements SurfaceHolder.Callback {
	private static String TAG = RotationButtonView.class.getSimpleName();
	private static int lastResId = 0;

	private static long rotationStep = 8;
	/**
	 * Shared by every instance, so one view's running loop delays any other view's queued loop
	 * until it ends.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Volatile because the UI thread writes it while the executor thread reads it in its loop.
	 */
	public volatile boolean animating = false;

	private Bitmap picture = null;
	private Bitmap savedPicture = null;
	private Paint paint = new Paint();
	private Matrix matrix = new Matrix();
	private int autoStopMillis = 0;
	private boolean autoStop = false;
	/**
	 * Set by startAnimation when no auto stop is configured; it keeps the loop running until
	 * requestStop clears it.
	 */
	private boolean pendingStart = false;
	private long startTime = 0;
	private boolean stopRequested = false;
	/**
	 * True between surfaceCreated and surfaceDestroyed; redraw draws only while it is true.
	 */
	private boolean surfaceReady = false;

	// -- 方法 --
	public RotationButtonView(Context context) {
		super(context);
		initialize();
	}

	public RotationButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public RotationButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger2.debug(TAG, "create surface s=" + hashCode() + " animating=" + animating);
		this.surfaceReady = true;
		if (isShown()) {
			showPicture();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger2.debug(TAG, "destroy surface s=" + hashCode());
		stopAnimation();
		boolean stopped = true;
		// The loop repeats only if the wait is interrupted; a normal return ends it.
		while (stopped) {
			try {
				// Short pause so the drawing thread can see the stop flag.
				executor.awaitTermination(100, TimeUnit.MICROSECONDS);
				stopped = false;
			} catch (InterruptedException e) {
			}
		}

		this.surfaceReady = false;
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		// Before the surface exists there is nothing to draw on, so visibility changes are
		// ignored; surfaceCreated shows the picture later if the view is visible.
		if (this.surfaceReady) {
			if (isShown()) {
				Logger2.info(TAG, "onvisibility show s=" + hashCode() + " show=" + isShown() + " vc="
						+ changedView.getClass().getSimpleName());
				showPicture();
			} else {
				Logger2.info(TAG, "onvisibility hide s=" + hashCode() + " show=" + isShown() + " vc="
						+ changedView.getClass().getSimpleName());
				hidePicture();
			}
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	private void initialize() {
		getHolder().addCallback(this);

		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);

		if (!isInEditMode()) {
			// Places the surface above the window so its translucent pixels show over what lies
			// beneath it; this is skipped in edit mode.
			this.setZOrderOnTop(true);
		}
	}

	/**
	 * 设置图片
	 * 
	 * @param resId
	 */
	public void setImageResource(int resId) {
		Logger2.info(TAG, "set image resource=" + resId + " mPicture=" + picture);
		// Decodes when the id differs from lastResId or a picture is already set. savedPicture
		// keeps the same bitmap so hidePicture and showPicture can swap it.
		if (resId != lastResId || picture != null) {
			picture = BitmapFactory.decodeResource(getResources(), resId);
			savedPicture = picture;
			redraw();
		}
	}

	public void startAnimation() {
		if (!animating) {
			Logger2.info(TAG, "start animation");
			animating = true;
			if (!autoStop) {
				// Without auto stop, the loop needs requestStop to end; with auto stop, elapsed
				// time decides.
				pendingStart = true;
			}

			executor.execute(new AnimationRunnable(this));
			// startTime is read by isAutoStopTimeReached on the loop thread.
			startTime = System.currentTimeMillis();
		}
	}

	final void stopAnimation() {
		animating = false;
	}

	public void setAutoStop(int autoStopMillis) {
		autoStop = true;
		this.autoStopMillis = autoStopMillis;
	}

	public void requestStop() {
		stopRequested = true;
		pendingStart = false;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (picture != null) {
			setMeasuredDimension(picture.getWidth(), picture.getHeight());
		} else {
			// Without a picture the view still reserves 16 × 16 pixels; the measure specs are not
			// consulted.
			setMeasuredDimension(16, 16);
		}
	}

	private void hidePicture() {
		stopAnimation();
		if (picture != null) {
			// Only a non-null picture is saved, so hiding twice keeps the bitmap.
			savedPicture = picture;
			picture = null;
		}

		redraw();
	}

	private void showPicture() {
		picture = savedPicture;
		redraw();
	}

	final boolean shouldStopAnimation() {
		// With auto stop, the loop runs until autoStopMillis have passed. For example, with 1000
		// ms it stops at the first check at or after 1000 ms, unless a requested stop is still
		// waiting for the angle.
		if (autoStop && !isAutoStopTimeReached()) {
			return false;
		}

		if (stopRequested && !isRotationComplete()) {
			return false;
		}

		// Without auto stop, pendingStart keeps the loop running until requestStop clears it; the
		// angle check above then ends it.
		if (!autoStop && pendingStart) {
			return false;
		}

		return true;
	}

	private boolean isAutoStopTimeReached() {
		long passedTime = System.currentTimeMillis() - startTime;
		if (passedTime >= autoStopMillis) {
			return true;
		}

		return false;
	}

	// The picture has turned back to the position reached after the first step.
	private boolean isRotationComplete() {
		float[] values = new float[9];
		matrix.getValues(values);
		// values[0] and values[1] hold the cosine and minus the sine of the turned angle, so atan2
		// gives its negative. Matching −8 means the matrix stands at 8 degrees modulo 360, which
		// with 8-degree steps recurs every 45 frames.
		double degree = Math.atan2(values[1], values[0]) * (180 / Math.PI);
		long d_degree = Math.round(degree);
		if (d_degree == -1 * rotationStep) {
			return true;
		}

		return false;
	}

	final void drawFrame() {
		Canvas canvas = null;
		SurfaceHolder holder = getHolder();
		// Picture and matrix are each read once, so a frame uses a single pair even if the UI
		// thread replaces the fields meanwhile.
		Bitmap frame = picture;
		Matrix frameMatrix = matrix;
		try {
			canvas = holder.lockCanvas(null);
			if (canvas == null) {
				// Returning early without a canvas also skips the rotation step.
				return;
			}
			synchronized (holder) {
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
				if (frame != null) {
					canvas.drawBitmap(frame, frameMatrix, paint);
				}
			}
			if (frame != null) {
				// The rotation is applied after drawing, so the next frame appears turned; the
				// pivot is the bitmap centre.
				frameMatrix.preRotate(rotationStep, frame.getWidth() / 2f, frame.getHeight() / 2f);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				// The canvas is unlocked only when it was locked; this finally block also runs
				// after the early return.
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	private void redraw() {
		if (surfaceReady) {
			// The matrix is reset to identity before drawing, so after redraw it stands at one
			// step, 8 degrees.
			this.matrix = new Matrix();
			drawFrame();
		}
	}
}
