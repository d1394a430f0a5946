/*
 * Holds the views of a news row without a thumbnail, filled once at inflation and read back from
 * the row's tag when the row is reused.
 */
package com.selnotix.cwealth.adapter;

import android.view.View;
import android.widget.TextView;

class NoPictureNoticeHolder {

	public View stepView;
	public TextView titleText;
	public TextView sourceText;
	public TextView contentText;
	public TextView timeText;
	public View dividerView;
}
