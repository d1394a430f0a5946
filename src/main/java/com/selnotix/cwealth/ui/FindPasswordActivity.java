/*
 * Reuses the phone registration screen to reset the password for a phone number or an email.
 * onCreate relabels the parent's views after the parent's setup, hides the agreement and mode
 * switch, and prefills the account passed in as user_account. submitRegister replaces the parent's
 * request with a reset request that carries event 2001.
 */
package com.selnotix.cwealth.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码/重设密码
 *
 */
public class FindPasswordActivity extends PhoneRegisterActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String account = "";
		if(getIntent() != null){
			account = getIntent().getStringExtra("user_account");
		}

		Logger2.info("FindPasswordActivity", "onCreate::account = " + account);
		header.setTitle("重设密码");
		accountTxt.setHint("请输入你的手机号/邮箱");
		passwordTxt.setHint("请设置密码，长度至少为6位");
		securityCodeTxt.setHint("请输入验证码");
		registerBtn.setText("确定");
		agreementView.setVisibility(View.INVISIBLE);
		registerEmailBtn.setVisibility(View.INVISIBLE);
		
		// Accepts either an email-shaped account or 11 digits, the same two forms that
		// submitRegister maps to account types.
		accountPattern = "(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)|([0-9]{11})";
		accountHint = "手机号或邮箱格式不合法";
		eventType = "2001";

		// Focusing the account field, then setting its text, then moving focus to the code field
		// leaves the cursor on the verification code when an account was passed in.
		if (TextUtils.isEmpty(account)) {
			accountTxt.requestFocus();
		} else {
			accountTxt.requestFocus();
			accountTxt.setText(account);
			securityCodeTxt.requestFocus();
		}
	}

	// 只要返回键和标题，不要注册页的“手机注册/邮箱注册”切换
	@Override
	protected void initHeader() {
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	@Override
	protected void submitRegister() {
		registerBtn.setText("提交中");
		// registering is set before updateRegisterButton, so the button shows the in-flight state
		// while the request runs.
		registering = true;
		updateRegisterButton();

		Map<String, String> params = new HashMap<String, String>();

		String account = accountTxt.getText().toString();
		params.put("event", "2001");
		params.put("username", account);
		params.put("password", passwordTxt.getText().toString());

		// Exactly 11 digits gives "2" and an email-shaped account gives "1"; anything else stays
		// "0", so a 5-digit string sends "0".
		String accountType = "0";
		if (account.matches("[0-9]{11}")) {
			accountType = "2";
		} else if (account.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
			accountType = "1";
		}
		params.put("account_type", accountType);
		params.put("vcode", securityCodeTxt.getText().toString());

		params = CommonUtils.addBaseParams(params);

		// 参数中含有密码，只记录参数名
		Logger2.debug("FindPasswordActivity", params.keySet().toString());

		String url = CommonUtils.buildUrlWithParams("https://u.appvendor.example/v2/password.json.php", null);
		GsonRequest<CommonRawResult> gsonObjRequest = new GsonRequest<CommonRawResult>(1, url,
				CommonRawResult.class, null, params,
				new FindPasswordResponseListener(this, account),
				new FindPasswordErrorListener(this));

		bindRequest(gsonObjRequest);
	}
}
