/*
 * After each edit of the old-password field, shows its clear button if text remains or hides it
 * when the field is empty, then refreshes the activity's submit button.
 */
package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 第一个密码框
 * 
 */
class PasswordTextWatcher implements TextWatcher {
	final ChangePasswordActivity activity;

	PasswordTextWatcher(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	private CharSequence lastText;

	@Override
	public void afterTextChanged(Editable editable) {
		if (editable.length() > 0) {
			// 有内容时显示清空按钮
			activity.oldPasswordClear.setVisibility(View.VISIBLE);
		} else {
			activity.oldPasswordClear.setVisibility(View.INVISIBLE);
		}
		// This also runs when the field is emptied, so the submit button is rechecked for empty
		// text as well.
		activity.updateSubmitButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		lastText = text;
	}

}
