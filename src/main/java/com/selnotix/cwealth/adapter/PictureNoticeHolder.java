/*
 * Holds the views of a news row with a thumbnail, including the ImageView that the image listener
 * fills. It is filled at inflation and read back from the tag.
 */
package com.selnotix.cwealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PictureNoticeHolder {

	public View stepView;
	public TextView titleText;
	public TextView sourceText;
	public TextView contentText;
	public TextView timeText;
	public ImageView pictureView;
	public View dividerView;
}
