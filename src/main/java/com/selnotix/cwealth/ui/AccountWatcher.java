package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 新密码输入框: the clear button shows only while there is text; every edit re-checks the new password and then the submit button.
 * 
 */
class AccountWatcher implements TextWatcher {
	final ChangePasswordActivity activity;

	AccountWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			// 有内容时显示清空按钮
			activity.accountClear.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space, so the layout does not shift.
			activity.accountClear.setVisibility(View.INVISIBLE);
		}
		// validateAccount runs first so updateSubmitButton acts on the current check.
		activity.validateAccount();
		activity.updateSubmitButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {

	}

}
