/*
 * Click handler bound to the manual dialog's yes button. It dismisses the dialog through its
 * dialog field and does nothing else.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

/* package */class ManualCancelListener implements View.OnClickListener {
	final UpdateManager owner;
	final ManualUpdateDialog dialog;
	
	ManualCancelListener(ManualUpdateDialog dialog, UpdateManager manager) {
		super();
		this.owner = manager;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
	}

}
