/*
 * Hides the logout dialog on the activity when the attached view is clicked; hide() keeps the same
 * dialog object so it can be shown again.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

class HideDialogClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;
    
    HideDialogClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		activity.logoutDialog.hide();
	}
}
