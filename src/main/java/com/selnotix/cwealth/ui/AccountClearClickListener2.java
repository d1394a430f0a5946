/*
 * Click handler for the account field's clear icon on the change-password screen; it logs the tap
 * and empties the activity's account input.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

/**
 * 账号清除小图标
 * 
 */
class AccountClearClickListener2 implements View.OnClickListener {
	final ChangePasswordActivity activity;

	AccountClearClickListener2(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger2.info("ChangePasswordActivity", "accountClearView onClick");

		activity.accountEdit.setText("");
	}
}
