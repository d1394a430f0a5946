/*
 * Click handler that only dismisses the dialog it was built with, leaving every activity field as
 * it is.
 */
package com.selnotix.cwealth.ui;

import android.app.Dialog;
import android.view.View;

class SetFocusDialogCancelListener implements View.OnClickListener {

	final SetFocusActivity activity;
	final Dialog delDialog;

	SetFocusDialogCancelListener(SetFocusActivity activity, Dialog dialog) {
		this.activity = activity;
		this.delDialog = dialog;
	}

	@Override
	public void onClick(View paramAnonymousView)
	{
		delDialog.dismiss();
	}

}
