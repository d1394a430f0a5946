/*
 * Confirm button handler for a WebViewActivity dialog: it dismisses the dialog first, then asks
 * the activity to delete its starred item.
 */
package com.selnotix.cwealth.ui;

import android.app.Dialog;
import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
	final WebViewActivity activity;
	final Dialog dialog;

	DialogConfirmClickListener(WebViewActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.deleteStaredItem();

	}
}
