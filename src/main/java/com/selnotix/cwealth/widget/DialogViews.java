/*
 * Holds the widget references of the manual update dialog. ManualUpdateDialog fills the public
 * fields after inflating its layout, then reads them to change text, visibility and progress.
 */
package com.selnotix.cwealth.widget;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DialogViews {

	public TextView titleView;
	public ProgressBar progressBar;
	public Button updateButton;
	public Button yesButton;
	public TextView progressText;
	public LinearLayout progressLayout;
	public LinearLayout closeLayout;
	public Button closeButton;
	public RelativeLayout needUpdateLayout;

	final UpdateManager owner;
	
	DialogViews(UpdateManager manager) {
		super();
		owner = manager;
	}

}
