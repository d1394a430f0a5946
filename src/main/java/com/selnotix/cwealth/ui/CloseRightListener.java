/*
 * Click handler that dismisses the dialog passed in at construction and leaves the activity as it
 * is.
 */
package com.selnotix.cwealth.ui;

import android.app.Dialog;
import android.view.View;

class CloseRightListener implements View.OnClickListener{
	final WebViewActivity activity ;
	final Dialog dialog ;
	
	CloseRightListener(WebViewActivity activity,Dialog dialog){
		this.activity = activity ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss() ;
	}
	}
