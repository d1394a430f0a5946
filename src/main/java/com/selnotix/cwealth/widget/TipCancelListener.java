/*
 * Click handler for the tip dialog's cancel button. It dismisses the dialog and takes no other
 * action.
 */
package com.selnotix.cwealth.widget;

import android.view.View;

/* package */class TipCancelListener implements View.OnClickListener {
	final UpdateManager owner;
	final TipUpdateDialog dialog;
	
	TipCancelListener(TipUpdateDialog dialog, UpdateManager manager) {
		super();
		this.owner = manager;
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		dialog.dialog.dismiss();
	}

}
