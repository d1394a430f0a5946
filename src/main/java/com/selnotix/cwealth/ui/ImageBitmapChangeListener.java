/*
 * Logs each new drawable set on the zoomable image view at info level under the viewer's tag; it
 * changes no state and triggers nothing else.
 */
package com.selnotix.cwealth.ui;

import android.graphics.drawable.Drawable;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.zoomimage.OnBitmapChangedListener;

class ImageBitmapChangeListener implements OnBitmapChangedListener {
    final ImageViewZoomableActivity activity;
    
    ImageBitmapChangeListener(ImageViewZoomableActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onBitmapChanged(Drawable drawable) {
		Logger2.info(ImageViewZoomableActivity.TAG, "onBitmapChanged: " + drawable);
	}
}
