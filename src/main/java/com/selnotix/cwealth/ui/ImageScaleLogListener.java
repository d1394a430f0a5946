/*
 * On each drawable change, logs at verbose level the image view's current scale next to its
 * minimum scale, and its display type next to its scale type, reading them straight from the
 * activity's view.
 */
package com.selnotix.cwealth.ui;

import android.graphics.drawable.Drawable;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.zoomimage.OnBitmapChangedListener;

class ImageScaleLogListener implements OnBitmapChangedListener {
    final ImageViewZoomableActivity activity;
    
    ImageScaleLogListener(ImageViewZoomableActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onBitmapChanged(Drawable drawable) {
		Logger2.verbose(ImageViewZoomableActivity.TAG, "image scale: " + activity.imageView.getScale() + "/" + activity.imageView.getMinScale());
		Logger2.verbose(ImageViewZoomableActivity.TAG, "scale type: " + activity.imageView.getDisplayType() + "/" + activity.imageView.getScaleType());
	}
}
