/*
 * Runs a registration screen where the user enters a phone number or email address, a verification
 * code and a password, and posts them to an accounts service. Three error flags start true and are
 * set by the validate methods. refreshViews reads those flags, together with sendingCode and
 * registering, to turn the code and register buttons on or off. The code button calls
 * sendSecurityCode and the register button calls submitRegister; each passes its result to
 * response and error listener objects built with this activity. The email button flips between
 * phone and email modes, and each switch replaces the account pattern and hint and then empties
 * every field.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号注册页面
 */
public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener {
    protected EditText accountTxt;
    protected View accountClear;

    protected View passwordView;
    protected EditText passwordTxt;
    protected View passwordClear;
    protected TextView passwordToast;

    protected EditText securityCodeTxt;

    protected TextView registerEmailBtn;
    protected TextView useAgreementBtn;

    protected TextView securityCodeBtn;
    protected TextView registerBtn;
    protected View agreementView;
    protected View accountView;

    protected int mode;
    /**
     * Regex that validateAccount matches against the whole account text; the mode switches replace
     * it. In phone mode "12345678901" (11 digits) passes and "1234567890" (10 digits) fails.
     */
    protected String accountPattern = "[0-9]{11}";
    /**
     * Records which mode is on screen; toggleMode flips it after each switch.
     */
    private boolean isPhoneMode = true;

    /**
     * All three flags start true, so updateRegisterButton keeps registration disabled until each
     * validator has cleared its own flag.
     */
    protected boolean accountError = true;// 用户名输入框输入错误
    protected boolean passwordError = true;// 密码输入框输入错误
    protected boolean securityError = true;// 验证码输入框输入错误
    /**
     * sendSecurityCode sets this to true before its request; while it is true,
     * updateSecurityButton keeps the code button disabled.
     */
    protected boolean sendingCode = false;// 正在发送验证码
    protected boolean registering = false;// 正在注册，用于防重
    /** Set when a status 1 answer has sent the request once more; a second status 1 is a failure. */
    boolean resubmitted = false;

    /**
     * Text that showAccountError puts in the shared toast; each mode switch replaces it.
     */
    protected String accountHint = "请输入合法的手机号";
    private String securityErrorMsg = "请输入合法的验证码";
    private String passwordErrorMsg = "密码长度至少6位";

    /**
     * Sent as the "event" parameter of the code request; both modes set the same value.
     */
    protected String eventType = "1000";

    protected View rootView = null;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and added to rootLayout, which comes from
        // BaseActivity. bindViews must run after this, because every lookup searches inside
        // rootView.
        rootView = getLayoutInflater().inflate(R.layout.activity_register, null);

        rootLayout.addView(rootView);
        initHeader();
        bindViews();

        // Starts with the cursor in the account field.
        accountTxt.requestFocus();
    }

    private void bindViews() {

        passwordToast = (TextView) rootView.findViewById(R.id.tv_password_toast);
        accountView = rootView.findViewById(R.id.account_view);
        accountTxt = (EditText) rootView.findViewById(R.id.account_txt);
        accountClear = rootView.findViewById(R.id.account_clear);

        passwordView = rootView.findViewById(R.id.password_view);
        passwordTxt = (EditText) rootView.findViewById(R.id.password_txt);
        passwordClear = rootView.findViewById(R.id.password_clear);

        securityCodeTxt = (EditText) rootView.findViewById(R.id.security_code_txt);
        securityCodeBtn = (TextView) rootView.findViewById(R.id.security_code_btn);
        registerBtn = (TextView) rootView.findViewById(R.id.register_btn);
        agreementView = rootView.findViewById(R.id.agreement_view);
        useAgreementBtn = (TextView) rootView.findViewById(R.id.use_agreement_btn);
        registerEmailBtn = (TextView) rootView.findViewById(R.id.register_email_btn);

        //Btn控件的点击事件
        securityCodeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        useAgreementBtn.setOnClickListener(this);
        registerEmailBtn.setOnClickListener(this);

        // The label is built at runtime from the app name.
        useAgreementBtn.setText(AppInfo.getAppName() + "使用协议和隐私条款");

        // Both buttons start unclickable. Only the update methods turn them on, once the flags
        // allow it.
        registerBtn.setClickable(false);
        securityCodeBtn.setClickable(false);
        //给输入框添加监听器
        accountTxt.addTextChangedListener(new AccountTextWatcher(this));
        securityCodeTxt.addTextChangedListener(new PhoneRegisterTextWatcher(this));
        passwordTxt.addTextChangedListener(new PasswordEditTextWatcher(this));
        accountTxt.setOnFocusChangeListener(new AccountFocusChangeListener(this));
        securityCodeTxt.setOnFocusChangeListener(new FieldFocusValidationListener(this));
        passwordTxt.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
        accountClear.setOnClickListener(new AccountClearClickListener(this));
        passwordClear.setOnClickListener(new PasswordClearClickListener(this));
        passwordTxt.setOnEditorActionListener(new PhoneRegisterEditorActionListener(this));
    }

    //调整button状态
    protected void refreshViews() {
        updateRegisterButton();
        updateSecurityButton();
    }

    /**
     * Draws a red border on the account box and shows accountHint in passwordToast; false restores
     * the border and hides the toast. All three error methods share this one toast, so only one
     * message can be shown at a time.
     */
    void showAccountError(boolean show) {
        if (show) {
            accountView.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_bg2_red));
            passwordToast.setTextColor(getResources().getColor(R.color.red));
            passwordToast.setText(accountHint);
            passwordToast.setVisibility(View.VISIBLE);
        } else {
            accountView.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_bg2));
            passwordToast.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An account error takes precedence: while accountError is true, the account message is shown
     * whatever show says. This method changes no border, only the shared toast.
     */
    void showSecurityError(boolean show) {
        if (accountError) {
            showAccountError(accountError);
        } else if (show) {
            passwordToast.setTextColor(getResources().getColor(R.color.red));
            passwordToast.setText(securityErrorMsg);
            passwordToast.setVisibility(View.VISIBLE);
        } else {
            passwordToast.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows messages in priority order: account, then code, then password. For example, with a
     * valid account and a 5-digit code, the code message appears even when show is false. The
     * password border is touched only when the first two fields are valid.
     */
    final void showPasswordError(boolean show) {
        if (accountError) {
            showAccountError(accountError);
        } else if (securityError) {
            showSecurityError(securityError);
        } else {
            if (show) {
                passwordView.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_bg2_red));
                passwordToast.setText(passwordErrorMsg);
                passwordToast.setVisibility(View.VISIBLE);
                passwordToast.setTextColor(getResources().getColor(R.color.red));
            } else {
                passwordView.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_text_bg2));
                passwordToast.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void updateSecurityButton() {
        Logger2.verbose("PhoneRegisterActivity", "setSecurityBtnViewStatus" + 'i' + "sClickable();" + securityCodeBtn.isClickable());
        Logger2.verbose("PhoneRegisterActivity", "accountIsError————" + accountError + "passwordIsError————" + passwordError + "securityIsError————" + securityError);
        // The code button depends only on the account field and on whether a send is in progress;
        // the password and code fields do not matter here.
        if (sendingCode || accountError) {
            //设置灰色背景
            Logger2.verbose("PhoneRegisterActivity", "SecurityBtnViewStatus______false");
            securityCodeBtn.setClickable(false);
            securityCodeBtn.setTextColor(getResources().getColor(R.color.security_btn_disabled));
            securityCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.security_btn_bg));
        } else {
            Logger2.verbose("PhoneRegisterActivity", "SecurityBtnViewStatus______true");
            securityCodeBtn.setClickable(true);
            //白色背景
            securityCodeBtn.setTextColor(getResources().getColor(R.color.security_btn_abled));
            securityCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.security_btn_bg_selector));
        }
    }
    //设置注册按钮有没有背景变化效果以及能不能点击响应事件

    protected void updateRegisterButton() {
        Logger2.verbose("PhoneRegisterActivity", "setRegisterBtnViewStatus" + 'i' + "sClickable" + registerBtn.isClickable());
        Logger2.verbose("PhoneRegisterActivity", "accountIsError————" + accountError + "passwordIsError————" + passwordError + "securityIsError————" + securityError);
        // Registration needs all three flags false and no request in flight; the registering flag
        // blocks a second tap while a submit is pending.
        if (registering || accountError || passwordError || securityError) {
            Logger2.verbose("PhoneRegisterActivity", "RegisterBtnViewStatus_____false");
            registerBtn.setClickable(false);
            registerBtn.setTextColor(getResources().getColor(R.color.login_btn_disabled));
            registerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_btn_bg));
        } else {
            Logger2.verbose("PhoneRegisterActivity", "RegisterBtnViewStatus_____true");
            registerBtn.setClickable(true);
            registerBtn.setTextColor(getResources().getColor(R.color.login_btn_abled));
            registerBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_btn_bg_selector));
        }
    }
    //设置头部标题以及点击性能

    protected void initHeader() {
        header.showCenter2Tabs(ActivityHeader.Tab.TAB1, "手机注册", "邮箱注册");
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        header.setOnCenter2TabChangeListener(new PhoneRegisterTabListener(this));
    }

    /**
     * The flag and the disabled button are set before the request is built, so repeated taps
     * cannot start a second send. The code field is emptied so that a code from an earlier send is
     * not submitted.
     */
    protected void sendSecurityCode() {
        sendingCode = true;
        updateSecurityButton();

        securityCodeTxt.setText("");
        securityCodeBtn.setText("提交中");

        Map<String, String> params = new HashMap<String, String>();
        String account = accountTxt.getText().toString();

        params.put("account", account);
        String accountType = "0";
        if (account.matches("[0-9]{11}")) {
            accountType = "2";//用户手机号
        } else if (account.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            accountType = "1";// 用户的邮箱
        }
        params.put("account_type", accountType);
        params.put("event", eventType);
        // From here on the map returned by addBaseParams is used, not the one built above.
        params = CommonUtils.addBaseParams(params);

        Logger2.debug("PhoneRegisterActivity", params.toString());
        String url = CommonUtils.buildUrl("https://accounts.example/v2/send_vcode.json.php", null);

        // The outcome is handled by the listener objects, which receive this activity so they can
        // update its state.
        bindRequest(new GsonRequest(1, url, CommonRawResult.class, null, params, new VerifyCodeResponseListener(this), new VerifyCodeErrorListener(this)));
    }

    /**
     * Sets registering and disables the button before the request, so the button stays off until
     * something clears the flag.
     */
    protected void submitRegister() {
        registerBtn.setText("提交中");
        registering = true;
        updateRegisterButton();

        Map<String, String> params = new HashMap<String, String>();
        String account = accountTxt.getText().toString();
        params.put("is_anonymous", "0");
        params.put("username", account);// 需要发送到服务器端进行密码验证的用户账号
        params.put("password", passwordTxt.getText().toString());
        String accountType = "0";
        // Uses the same type rules as sendSecurityCode; both copies must be changed together or
        // the two requests will disagree.
        if (account.matches("[0-9]{11}")) {
            accountType = "2";//用户手机号
        } else if (account.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            accountType = "1";// 用户的邮箱
        }
        params.put("account_type", accountType);
        params.put("vcode", securityCodeTxt.getText().toString());
        params = CommonUtils.addBaseParams(params);

        // 只记录参数名，避免密码写入日志
        Logger2.debug("PhoneRegisterActivity", params.keySet().toString());
//　　　　　　获取url
        String url = CommonUtils.buildUrl("https://accounts.example/v2/register.json.php", null);

        // The account string is also handed to the response listener, along with this activity.
        bindRequest(new GsonRequest(1, url, CommonRawResult.class, null, params, new RegisterResponseListener(this, account), new RegisterErrorListener(this)));
    }

    //监听注册界面的五个按钮（返回按钮（左上角）、验证码按钮、立即注册按钮、使用协议和隐私条款按钮、邮箱注册按钮）的点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.security_code_btn:// 发送验证码
                sendSecurityCode();
                break;
            case R.id.register_btn:// 注册
                // Hides any leftover error message before the request starts.
                passwordToast.setVisibility(View.INVISIBLE);
                submitRegister();
                break;
            case R.id.use_agreement_btn:
                startActivity(new Intent(getBaseContext(), UseAgreementActivity.class));// 使用协议和隐私条款
                break;
            case R.id.register_email_btn://邮箱注册
                toggleMode();
                break;
        }
    }

    //如果在手机注册情况下点击了使用邮箱注册，就调用switchToEmailMode()方法，否则，切换到手机注册
    protected void toggleMode() {
        if (isPhoneMode) {
            switchToEmailMode();
        } else {
            switchToPhoneMode();
        }
        isPhoneMode = !isPhoneMode;

        accountTxt.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(accountTxt, InputMethodManager.SHOW_FORCED);
    }

    final void switchToPhoneMode() {
        accountTxt.setHint("请输入你的手机号");
        securityCodeTxt.setHint("请输入短信验证码");
        registerEmailBtn.setText("使用邮箱注册");
        accountPattern = "[0-9]{11}";
        accountHint = "请输入合法的手机号";
        eventType = "1000";
        // Clearing the fields here stops a phone number from being validated against the email
        // pattern, or the other way round.
        resetFields();
    }

    /**
     * Empties all three fields, resets the borders, toast and error flags to their initial state, so no
     * message from the previous mode stays on screen.
     */
    private void resetFields() {
        accountTxt.setText("");
        securityCodeTxt.setText("");
        passwordTxt.setText("");

        // Hides the toast straight away, so no message from the previous mode stays on screen.
        passwordToast.setVisibility(View.INVISIBLE);

        // The flags are set false only for a moment, so that both show calls take their "clear"
        // branches. With the flags still true, showPasswordError would only redraw the account
        // error and leave the password border red.
        accountError = false;
        securityError = false;
        passwordError = false;
        showAccountError(accountError);
        showPasswordError(passwordError);
        // The fields are now empty, so every flag goes back to true, and refreshViews then
        // disables both buttons.
        accountError = true;
        securityError = true;
        passwordError = true;
        refreshViews();
    }

    final void switchToEmailMode() {
        accountTxt.setHint("请输入你的邮箱");
        securityCodeTxt.setHint("请输入邮件验证码");
        registerEmailBtn.setText("使用手机号注册");
        accountPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        accountHint = "请输入合法的邮箱";
        eventType = "1000";
        resetFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a press, if one of the three fields has focus and the touch lands outside it, the
        // field loses focus and the keyboard is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v == accountTxt || v == passwordTxt || v == securityCodeTxt) {
                int[] l = {0, 0};
                //getLocationInWindow获取屏幕位置
                v.getLocationInWindow(l);
                int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
                // The hit area is widened to the right by the clear button, so tapping clear does
                // not dismiss the keyboard. For example, a field at left 40 and width 500 with a
                // 60-wide clear button gives right = 600.
                right += 0 + (v == accountTxt ? accountClear.getWidth()
                        : (v == passwordTxt ? passwordClear.getWidth() : 0));
                if (!(event.getX() > left && event.getX() < right && event.getY() > top && event
                        .getY() < bottom)) {
                    v.clearFocus();
                    InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (null != imm) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            // The press is still passed on, so the view under the finger receives it as usual.
            return super.dispatchTouchEvent(event);
        }
        // Every other action goes to the window first, then to Activity.onTouchEvent if the window
        // does not consume it.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    //注册界面验证用户名
    protected void validateAccount() {
        // The flag clears only when the full text matches accountPattern and is not empty.
        if (accountTxt.getText().toString().matches(accountPattern)
                && (!"".equals(accountTxt.getText().toString()))) {

            accountError = false;
        } else {
            accountError = true;
        }
    }

    //验证码验证
    final void validateSecurityCode() {
        // The code must be exactly 6 characters of any kind; "12345" and "1234567" both set the
        // error.
        if (securityCodeTxt.getText().length() != 6) {
            securityError = true;
        } else {
            securityError = false;
        }
    }


    //密码验证
    final void validatePassword() {
        // The password must have at least 6 characters: "abcde" fails and "abcdef" passes.
        if (passwordTxt.getText().length() < 6) {
            passwordError = true;
        } else {
            passwordError = false;
        }
    }

}
