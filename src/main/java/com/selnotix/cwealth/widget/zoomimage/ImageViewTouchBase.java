package com.selnotix.cwealth.widget.zoomimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image through a matrix: a base matrix that fits the image to the view
 * (DisplayType) and a zoom/pan matrix on top, kept between the minimum and maximum zoom.
 */
public class ImageViewTouchBase extends ImageView {

	/** How the image is fitted to the view at zoom 1. */
	public enum DisplayType {
		/** Scaled, keeping its aspect, to fill the view on one side; centred. */
		FIT_TO_SCREEN
	}

	protected Matrix baseMatrix = new Matrix();
	/**
	 * The user's zoom and pan, applied after baseMatrix.
	 */
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
	/**
	 * -1 means the default. Any value <= 0 counts as unset in getMinScale and getMaxScale.
	 */
	private float minZoom = -1;
	private float maxZoom = -1;
	private Matrix nextMatrix;
	private OnBitmapChangedListener drawableChangedListener;

	public ImageViewTouchBase(Context context) {
		super(context);
		// MATRIX is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType type) {
		displayType = type;
		requestLayout();
	}

	public DisplayType getDisplayType() {
		return displayType;
	}

	public void setOnDrawableChangedListener(OnBitmapChangedListener listener) {
		drawableChangedListener = listener;
	}

	/**
	 * Shows bitmap; matrix (or null) is the starting zoom/pan, minZoom and maxZoom are the zoom
	 * limits, -1 for the defaults (1 and 3 times the fitted size, at least).
	 */
	public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		nextMatrix = matrix;
		Drawable drawable = bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null;
		super.setImageDrawable(drawable);
		if (drawableChangedListener != null) {
			drawableChangedListener.onBitmapChanged(drawable);
		}
		// Width is 0 before the first layout. Then onLayout resets the matrix and applies
		// nextMatrix.
		if (getWidth() > 0) {
			resetMatrix();
		} else {
			requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// A pending nextMatrix forces a reset even when the bounds did not change. A bounds change
		// also drops any zoom.
		if (changed || nextMatrix != null) {
			resetMatrix();
		}
	}

	private void resetMatrix() {
		Drawable drawable = getDrawable();
		baseMatrix.reset();
		if (drawable != null && getWidth() > 0 && getHeight() > 0) {
			float viewWidth = getWidth();
			float viewHeight = getHeight();
			float w = drawable.getIntrinsicWidth();
			float h = drawable.getIntrinsicHeight();
			// E.g. view 1080x1920 and image 2000x1000 give scale min(0.54, 1.92) = 0.54. The image
			// shows at 1080x540, moved down (1920-540)/2 = 690.
			float scale = Math.min(viewWidth / w, viewHeight / h);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
		}
		// Zoom and pan return to nextMatrix or identity. nextMatrix is used once.
		suppMatrix.reset();
		if (nextMatrix != null) {
			suppMatrix.set(nextMatrix);
			nextMatrix = null;
		}
		setImageMatrix(getImageViewMatrix());
	}

	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		// suppMatrix is applied after the fit, so zoom centres and pans are in view pixels.
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** Current zoom (1 = fitted). */
	public float getScale() {
		suppMatrix.getValues(matrixValues);
		// The x scale stands for the zoom, as zoomTo always scales both axes equally.
		return matrixValues[Matrix.MSCALE_X];
	}

	public float getMinScale() {
		return minZoom > 0 ? minZoom : 1f;
	}

	public float getMaxScale() {
		return maxZoom > 0 ? maxZoom : 3f;
	}

	/** Zooms to scale around the view point (centerX, centerY), within the limits. */
	protected void zoomTo(float scale, float centerX, float centerY) {
		// E.g. at zoom 2, asking 5 with max 3 gives delta 1.5.
		scale = Math.max(getMinScale(), Math.min(scale, getMaxScale()));
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		center();
		setImageMatrix(getImageViewMatrix());
	}

	/** Moves the image by (dx, dy), as far as its edges allow. */
	protected void scrollBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		center();
		setImageMatrix(getImageViewMatrix());
	}

	/** Keeps the image centred where smaller than the view and its edges on the view edges. */
	private void center() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getImageViewMatrix().mapRect(rect);
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float dx = 0;
		float dy = 0;
		// Narrower than the view: centred. Wider: no gap is left at either edge.
		if (rect.width() <= viewWidth) {
			dx = (viewWidth - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < viewWidth) {
			dx = viewWidth - rect.right;
		}
		if (rect.height() <= viewHeight) {
			dy = (viewHeight - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < viewHeight) {
			dy = viewHeight - rect.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
	}
}
