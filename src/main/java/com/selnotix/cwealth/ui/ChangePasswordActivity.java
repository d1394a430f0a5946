/*
 * A password change form with three fields: the current password in oldPasswordEdit, the new
 * password in accountEdit and its repeat in passwordEdit. validateAccount, validatePasswords and
 * updateSubmitButton read those fields and share the accountTooShort and passwordMismatch flags to
 * choose the red outlines and hint text. The text watchers and focus listeners are built with this
 * activity. Submitting posts the old and new password with the saved user token, shows a
 * fixed-size progress dialog, and passes the answer to ChangePasswordResponseListener or
 * ChangePasswordErrorListener.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;
import com.selnotix.cwealth.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	protected EditText oldPasswordEdit;
	protected View oldPasswordClear;
	protected TextView toastText;
	protected TextView submitButton;

	protected View centreLine;

	protected View accountView;
	protected EditText accountEdit;
	protected View accountClear;

	protected View passwordView;
	protected EditText passwordEdit;
	protected View passwordClear;

	protected View rootView = null;

	protected Dialog progressDialog;
	protected TextView dialogTitle;
	TextView dialogMessage;
	private View dialogView;

	/**
	 * Every branch that sets one of these flags clears the other, so at most one of them is true;
	 * they record which error is currently shown.
	 */
	protected boolean accountTooShort = false;
	protected boolean passwordMismatch = false;
	/**
	 * Reset to false when a blank token stops submitChange.
	 */
	private boolean submitting;
	/** Set when a status 1 answer has sent the change once more; a second status 1 is a failure. */
	boolean resubmitted;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getLayoutInflater().inflate(
				R.layout.activity_change_password, null);
		rootLayout.addView(rootView);
		setupHeader();

		toastText = (TextView) rootView.findViewById(R.id.register_toast_txt);
		submitButton = (TextView) rootView.findViewById(R.id.register_btn);
		submitButton.setOnClickListener(this);
		// Starts disabled; updateSubmitButton enables it once the fields pass its checks.
		submitButton.setClickable(false);

		oldPasswordEdit = (EditText) rootView
				.findViewById(R.id.old_password_txt);
		oldPasswordClear = rootView.findViewById(R.id.old_password_clear);
		oldPasswordClear
				.setOnClickListener(new OldPasswordClearClickListener(this));

		oldPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		oldPasswordEdit.setOnFocusChangeListener(new PasswordFocusChangeListener2(this));

	
		centreLine = rootView.findViewById(R.id.centre_line_view);

		accountView = rootView.findViewById(R.id.account_view);
		accountEdit = (EditText) rootView.findViewById(R.id.account_txt);
		accountClear = rootView.findViewById(R.id.account_clear);
		accountClear.setOnClickListener(new AccountClearClickListener2(this));

		accountEdit.addTextChangedListener(new AccountWatcher(this));
		accountEdit.setOnFocusChangeListener(new AccountFocusListener(this));

		// password layout
		passwordView = rootView.findViewById(R.id.password_view);
		passwordEdit = (EditText) rootView.findViewById(R.id.password_txt);
		passwordClear = rootView.findViewById(R.id.password_clear);
		passwordClear.setOnClickListener(new ClearPasswordListener(this));

		passwordEdit.addTextChangedListener(new PasswordWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));

		// Built once and reused. Its content view is attached in submitChange after show, because
		// an AlertDialog installs its own content when first shown.
		progressDialog = new AlertDialog.Builder(this).create();
		dialogView = getLayoutInflater().inflate(R.layout.submit_dialog, null);
		dialogMessage = (TextView) dialogView.findViewById(R.id.message);
		dialogTitle = (TextView) dialogView.findViewById(R.id.title);

		oldPasswordEdit.requestFocus();

	}
	
	/**
	 * First clears a shown mismatch once both new entries match, then checks again, with the
	 * length error taking priority over a mismatch. For "abc" typed in both fields, the mismatch
	 * state is cleared but the length error still shows.
	 */
	protected void validatePasswords() {
		// 至少6个字符
		if (passwordEdit.getText().toString()
				.equals(accountEdit.getText().toString())) {
			if (passwordMismatch == true) {
				passwordMismatch = false;
				passwordView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.edit_text_bg3));
				centreLine.setBackgroundColor(getResources().getColor(
						R.color.gray));
				// Puts back the neutral length hint in gray instead of the mismatch message.
				toastText.setText("密码长度至少为6位");
				toastText.setTextColor(getResources().getColor(R.color.dark_gray));
			}
		}
		if (accountEdit.getText().length() < 6) {
			accountTooShort = true;
			passwordMismatch = false;
			accountView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edit_text_bg2_red));
			passwordView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edit_text_bg3));
			centreLine.setBackgroundColor(getResources().getColor(R.color.red));
			toastText.setText("密码长度至少为6位");
			toastText.setTextColor(getResources().getColor(R.color.red));
		} else if (!passwordEdit.getText().toString()
				.equals(accountEdit.getText().toString())) {
			passwordMismatch = true;
			accountTooShort = false;
			accountView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edit_text_bg4));
			passwordView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edit_text_bg2_red));
			centreLine.setBackgroundColor(getResources().getColor(R.color.red));
			toastText.setText("两次密码输入不一致");
			toastText.setTextColor(getResources().getColor(R.color.red));
		}
	}

	/**
	 * Unlike validatePasswords, this reports a mismatch only when the repeat field is non-empty.
	 * With "abcdef" and a repeat of "abc" it flags the mismatch; with an empty repeat it only
	 * clears a length error.
	 */
	protected void validateAccount() {
		if (accountEdit.getText().length() < 6) {
			accountTooShort = true;
			passwordMismatch = false;
			accountView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edit_text_bg2_red));
			passwordView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edit_text_bg3));
			centreLine.setBackgroundColor(getResources().getColor(R.color.red));
			toastText.setText("密码长度至少为6位");
			toastText.setTextColor(getResources().getColor(R.color.red));
		} else {
			// The outline is reset only if a previous length error set it.
			if (accountTooShort == true) {
				accountTooShort = false;
				accountView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.edit_text_bg4));
				centreLine.setBackgroundColor(getResources().getColor(
						R.color.gray));
			}
			if (passwordEdit.getText().length() > 0
					&& !passwordEdit.getText().toString()
							.equals(accountEdit.getText().toString())) {
				passwordMismatch = true;
				accountTooShort = false;
				accountView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.edit_text_bg4));
				passwordView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.edit_text_bg2_red));
				centreLine.setBackgroundColor(getResources()
						.getColor(R.color.red));
				toastText.setText("两次密码输入不一致");
				toastText.setTextColor(getResources().getColor(R.color.red));
			}
		}
	}

	/**
	 * Enabled only when the new password has at least 6 characters, both entries match and the old
	 * password is non-empty. Old "x" with "abcdef" twice enables it; a matching 5-character pair
	 * does not.
	 */
	protected void updateSubmitButton() {
		if (accountEdit.getText().length() >= 6
				&& passwordEdit.getText().toString()
						.equals(accountEdit.getText().toString())
				&& oldPasswordEdit.getText().length() > 0) {
			submitButton.setClickable(true);
			submitButton.setTextColor(getResources().getColor(
					R.color.login_btn_abled));
			submitButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.login_btn_bg_selector));
		} else {
			submitButton.setClickable(false);
			submitButton.setTextColor(getResources().getColor(
					R.color.login_btn_disabled));
			submitButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.login_btn_bg));
		}
	}

	protected void setupHeader() {
		header.setTitle("重设密码");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	protected void submitChange() {
		// The empty default sends a missing token into the blank-token branch below instead of
		// posting.
		String token = PreferencesHolder.getPreferences().getString(
				"user_token", "");

		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("event", "2002");
		valueMap.put("token", token);
		valueMap.put("old_password", oldPasswordEdit.getText().toString());
		valueMap.put("password", passwordEdit.getText().toString());
		// CommonUtils merges in the base parameters, and the merged map, not valueMap, is what
		// gets posted.
		Map<String, String> paramsMap = CommonUtils.addBaseParams(valueMap);
		// only the parameter names are logged, the values hold the token and passwords
		Logger2.d("ChangePasswordActivity", paramsMap.keySet().toString());

		// The parameters travel through paramsMap in the request, and the URL is built with null.
		String url = CommonUtils.buildUrlWithParams("https://u.service.example/v2/password.json.php", null);

		if (StringUtils.isBlankString(token)) {
			ToastUtils
					.showToast("当前登录状态异常，为了保护您的帐号安全请重新登录");
			submitting = false;
		} else {
			// The user cannot dismiss it by touch or back; onDestroy cancels it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			dialogMessage.setText("提交中");
			dialogMessage.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.icon_submit, 0, 0);
			dialogTitle.setText("请稍候");
			progressDialog.show();
			Window dialogWindow = progressDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			Display d = getWindowManager().getDefaultDisplay();
			dialogWindow.setGravity(Gravity.CENTER);
			// Sized from the display: on a 1280 by 720 screen, 1280 × 0.24 truncates to 307 px
			// high and 720 × 0.83 to 597 px wide.
			lp.height = (int) (d.getHeight() * 0.24);
			lp.width = (int) (d.getWidth() * 0.83);
			// Nothing behind the dialog is dimmed.
			lp.dimAmount = 0;
			dialogWindow.setAttributes(lp);
			dialogWindow.setContentView(dialogView);

			// method 1: POST
			GsonRequest<CommonRawResult> request = new GsonRequest<CommonRawResult>(
					1, url, CommonRawResult.class, null,
					paramsMap, new ChangePasswordResponseListener(this),
					new ChangePasswordErrorListener(this));
			// Registering through bindRequest lets BaseActivity.onDestroy cancel the request with
			// this activity.
			bindRequest(request);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn:
			
				// Taps reach here only while updateSubmitButton has left the button clickable.
				submitChange();
	
			break;
		case R.id.left_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the dialog so it does not stay attached to a destroyed window.
		progressDialog.cancel();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View v = getCurrentFocus();
			if (v == accountEdit || v == passwordEdit
					|| v == oldPasswordEdit) {
				int view[] = { 0, 0 };
				v.getLocationInWindow(view);
				int left = view[0], right = left + v.getWidth();
				int up = view[1], bottom = up + v.getHeight();
				int width = 0;
				if (v == accountEdit) {
					width = accountClear.getWidth();
				} else if (v == passwordEdit) {
					width = passwordClear.getWidth();
				} else if (v == oldPasswordEdit) {
					width = oldPasswordClear.getWidth();
				}
				right += width;
				if (event.getX() > left && event.getX() < right
						&& event.getY() > up && event.getY() < bottom) {
				} else {
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
				}
			}
			ret = super.dispatchTouchEvent(event);
			break;
		default:
			// For actions other than down, this matches Activity.dispatchTouchEvent, which adds
			// only an onUserInteraction call on ACTION_DOWN.
			if (!getWindow().superDispatchTouchEvent(event)) {
				ret = onTouchEvent(event);
			}
			break;
		}
		return ret;
	}
}
