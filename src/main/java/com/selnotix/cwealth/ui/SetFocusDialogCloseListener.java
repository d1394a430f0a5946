/*
 * Closes the dialog passed to the constructor when clicked, with no other effect on the focus
 * screen.
 */
package com.selnotix.cwealth.ui;

import android.app.Dialog;
import android.view.View;

class SetFocusDialogCloseListener implements View.OnClickListener {
	
	final SetFocusActivity activity;
	final Dialog delDialog;
	
	SetFocusDialogCloseListener(SetFocusActivity activity, Dialog dialog) {
		this.activity = activity;
		this.delDialog = dialog;
	}

	@Override
	public void onClick(View paramAnonymousView)
	{
		delDialog.dismiss();
	}

}
