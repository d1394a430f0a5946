/*
 * Dismisses the bottom dialog it was given on click and changes nothing else in the activity.
 */
package com.selnotix.cwealth.ui;

import android.app.Dialog;
import android.view.View;

class SetFocusDialogDismissListener implements View.OnClickListener {

	final SetFocusActivity activity;
	final Dialog bottomDialog;

	SetFocusDialogDismissListener(SetFocusActivity activity, Dialog dialog) {
		this.activity = activity;
		this.bottomDialog = dialog;
	}

	@Override
	public void onClick(View paramAnonymousView)
	{
		bottomDialog.dismiss();
	}

}
