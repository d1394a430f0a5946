package com.selnotix.cwealth.widget.zoomimage;

/**
 * Told of a double tap (after the view has zoomed).
 */
public interface OnDoubleTapListener {
	/**
	 * Called after zoomTo, so getScale gives the new zoom.
	 */
	void onDoubleTap();
}
