/*
 * Empties passwordEdit on tap. setText("") notifies any TextWatcher on that field, so an attached
 * PasswordWatcher would then hide the clear button and re-check the passwords.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

/**
 * 修改密码确认密码后面的删除按钮
 * 
 */
class ClearPasswordListener implements View.OnClickListener {
	final ChangePasswordActivity activity;

	ClearPasswordListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger2.info("ChangePasswordActivity", "passwordClearView onClick");

		activity.passwordEdit.setText("");
	}
}
