package com.selnotix.cwealth.widget.zoomimage;

/**
 * Told of a single tap that is not the start of a double tap.
 */
public interface OnSingleTapListener {
	/**
	 * Called once per confirmed single tap, without the event.
	 */
	void onSingleTapConfirmed();
}
