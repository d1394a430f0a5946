/*
 * Click handler for the clear button beside the old-password field on the change-password screen;
 * it logs the tap and empties that field.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

/**
 * 修改密码第一个密码后面的删除按钮
 * 
 */
class OldPasswordClearClickListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	OldPasswordClearClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger2.info("ChangePasswordActivity", "oldPasswordClearView onClick");

		activity.oldPasswordEdit.setText("");
	}
}
