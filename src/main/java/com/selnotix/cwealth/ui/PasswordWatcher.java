package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 确认密码输入框: the clear button shows only while there is text; every edit re-checks both entries and then the submit button.
 * 
 */
class PasswordWatcher implements TextWatcher {
	final ChangePasswordActivity activity;

	PasswordWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			// 有内容时显示清空按钮
			activity.passwordClear.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space, so the layout does not shift.
			activity.passwordClear.setVisibility(View.INVISIBLE);
		}
		// validatePasswords runs before updateSubmitButton so the button reflects this edit.
		activity.validatePasswords();
		activity.updateSubmitButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}

}
