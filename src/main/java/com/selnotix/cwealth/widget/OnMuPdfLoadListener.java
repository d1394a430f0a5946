/*
 * Receives true only when the downloaded library passed its checksum and was copied.
 */
package com.selnotix.cwealth.widget;

public interface OnMuPdfLoadListener {
	public void onLoaded(boolean success);
}
