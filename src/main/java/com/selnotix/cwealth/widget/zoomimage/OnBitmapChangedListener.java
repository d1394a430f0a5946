package com.selnotix.cwealth.widget.zoomimage;

import android.graphics.drawable.Drawable;

/**
 * Told when the image view gets a new drawable.
 */
public interface OnBitmapChangedListener {
	/**
	 * drawable is null when the bitmap given was null.
	 */
	void onBitmapChanged(Drawable drawable);
}
