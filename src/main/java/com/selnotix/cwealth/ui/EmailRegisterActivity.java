/*
 * Reuses the phone registration screen for email sign-up. After the parent's setup it swaps the
 * hints, the account pattern, its error text and the event code. Toggling the mode opens the phone
 * screen and closes this one.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * 使用邮箱注册
 */
public class EmailRegisterActivity extends PhoneRegisterActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		header.setTitle("注册 - 使用邮箱");
		accountTxt.setHint("请输入你的邮箱");
		securityCodeTxt.setHint("请输入邮件验证码");
		registerEmailBtn.setText("使用手机号注册");
		accountPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		accountHint = "邮箱格式不合法";
		eventType = "1000";
	}
	
	@Override
	protected void toggleMode() {
		Intent i = new Intent(getBaseContext(), PhoneRegisterActivity.class);
		startActivity(i);
		finish();
	}

}
