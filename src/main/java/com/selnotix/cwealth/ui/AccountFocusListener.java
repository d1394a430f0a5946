/*
 * Shares accountClear with AccountWatcher: the watcher updates the button during edits, and this
 * listener updates it on focus changes. Gaining focus on an empty field leaves the button as it
 * was.
 */
package com.selnotix.cwealth.ui;

import android.view.View;
import android.widget.EditText;

/**
 * 新密码获得和失去焦点都会触发
 * 
 */
class AccountFocusListener implements View.OnFocusChangeListener {

	final ChangePasswordActivity activity;

	AccountFocusListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// v must be an EditText, or this cast throws.
		EditText editText = (EditText) v;
		if (hasFocus) {
			// 获得焦点

			// 如果长度大于零，需要显示删除按钮
			if (editText.getText().length() > 0) {
				activity.accountClear.setVisibility(View.VISIBLE);
			}

		} else {
			// 失去焦点，隐藏删除按钮并校验
			activity.accountClear.setVisibility(View.INVISIBLE);
			activity.validateAccount();
		}

	}
}
