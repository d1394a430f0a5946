/*
 * Confirm click handler that deletes the item, dismisses the dialog, clears the activity's
 * isStared flag and returns to the list, in that order.
 */
package com.selnotix.cwealth.ui;

import android.app.Dialog;
import android.view.View;

class SetFocusConfirmListener implements View.OnClickListener {

	final SetFocusActivity activity;
	final Dialog dialog;

	SetFocusConfirmListener(SetFocusActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramAnonymousView)
	{
		this.activity.deleteItem();
		this.dialog.dismiss();
		this.activity.isStared = false;
		this.activity.returnToList();
	}

}
