/*
 * When a confirmed single tap reaches the zoomable image, logs it and closes the viewer through
 * the activity's animated close.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.zoomimage.OnSingleTapListener;

class ImageSingleTapListener implements OnSingleTapListener {
    final ImageViewZoomableActivity activity;
    
    ImageSingleTapListener(ImageViewZoomableActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onSingleTapConfirmed() {
		Logger2.debug(ImageViewZoomableActivity.TAG, "onSingleTapConfirmed");
		activity.closeWithAnimation();
	}
}
