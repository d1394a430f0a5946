/*
 * Click handler for the manual dialog's close button. It dismisses the underlying Dialog and calls
 * nothing else.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

/* package */class ManualCloseListener implements View.OnClickListener {
	final UpdateManager owner;
	final ManualUpdateDialog dialog;
	
	ManualCloseListener(ManualUpdateDialog dialog, UpdateManager manager) {
		super();
		this.owner = manager;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
		
	}

}
