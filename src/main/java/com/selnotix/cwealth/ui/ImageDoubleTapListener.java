/*
 * Double-tap callback for the zoomable image viewer that only writes a debug log entry and changes
 * no state.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.zoomimage.OnDoubleTapListener;

class ImageDoubleTapListener implements OnDoubleTapListener {
    final ImageViewZoomableActivity activity;
    
    ImageDoubleTapListener(ImageViewZoomableActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onDoubleTap() {
		Logger2.debug(ImageViewZoomableActivity.TAG, "onDoubleTap");
	}
}
