/*
 * Login screen. It prefills the last account, POSTs the username, password and device id, and
 * locks the login button until onLoginFail unlocks it. On success it saves the new token and
 * branches: a first login builds a masked nickname, resets local settings and cancels alarms,
 * while a returning user fetches settings from the server through LoginSettingsSyncListener, which
 * finishes the screen or reports failure. onNewIntent retitles the screen after registration or
 * password recovery. dispatchTouchEvent drops focus and hides the keyboard when a tap lands
 * outside the focused field and its clear button.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.bean.LoginRawResult;
import com.selnotix.cwealth.data.AlarmScheduler;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private View loginNowView;

    private View forgetPasswordButton;

    EditText accountInput;

    EditText passwordInput;

    TextView loginButton;

    private View registerButton;

    private TextView toastText;

    private TextView loginNowText;

    String pendingAccount;

    String pendingPassword;

    /** Set when a status 1 answer has sent the login once more; a second status 1 is a failure. */
    boolean resubmitted;

    LoginRawResult loginResult;

    /**
     * Set from the use_type extra in onNewIntent, where 0, 1 and 2 choose the title and which
     * views are shown.
     */
    private int useType = 0;

    View accountClearButton;

    View passwordClearButton;

    private View contentView = null;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.activity_login, null);
        rootLayout.addView(contentView);
        initTitleBar();

        loginNowText = (TextView) contentView.findViewById(R.id.login_now_txt);
        // The label appends the app's version name to a fixed prefix.
        loginNowText.setText("现在登录，体验" + AppInfo.getVersionName());
        loginNowView = contentView.findViewById(R.id.login_now);
        // Hidden by default; only onNewIntent with use_type 1 or 2 shows it.
        loginNowView.setVisibility(View.GONE);

        forgetPasswordButton = contentView.findViewById(R.id.forget_password_btn);
        forgetPasswordButton.setOnClickListener(this);

        toastText = (TextView) contentView.findViewById(R.id.tv_register_toast);

        loginButton = (TextView) contentView.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        // The login button starts out not clickable. It becomes clickable again after an error in
        // onLoginFail, and presumably through the text watchers.
        loginButton.setClickable(false);

        registerButton = contentView.findViewById(R.id.register_btn);
        registerButton.setOnClickListener(this);

        accountInput = (EditText) contentView.findViewById(R.id.account_txt);
        // Prefills the account that onLoginSuccess saved under user_account, or an empty string on
        // first use.
        String account = PreferencesHolder.getPreferences().getString("user_account", "");
        accountInput.setText(account);

        accountClearButton = contentView.findViewById(R.id.account_clear);
        accountClearButton.setOnClickListener(new LoginAccountClearListener(this));
        accountInput.addTextChangedListener(new LoginAccountTextWatcher(this));
        accountInput.setOnFocusChangeListener(new LoginAccountFocusListener(this));

        passwordInput = (EditText) contentView.findViewById(R.id.password_txt);
        passwordClearButton = contentView.findViewById(R.id.password_clear);
        passwordClearButton.setOnClickListener(new LoginPasswordClearListener(this));
        passwordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));

        toastText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug("LoginActivity", "tnt__lifeCycle onResume()");
        // Focus goes to the field still to be filled: the account if it is empty, otherwise the
        // password.
        if (TextUtils.isEmpty(accountInput.getText())) {
            accountInput.requestFocus();
        } else {
            passwordInput.requestFocus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.debug("LoginActivity", "tnt__lifeCycle onPause()");
    }

    private void initTitleBar() {
        header.setTitle("登录");
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
    }

    protected void sendLoginRequest() {
        Logger2.debug("LoginActivity", "____sendRequest");
        // Clears the error text left by an earlier attempt.
        toastText.setText("");
        // Blocks repeat taps while the request is in flight. onLoginFail restores the label and
        // clickability.
        loginButton.setText("登录中");
        loginButton.setClickable(false);
        Map<String, String> params = new HashMap<String, String>();
        // Captured once, so the response listener gets the exact account that was sent even if the
        // field is edited while the request is in flight.
        final String account = accountInput.getText().toString();
        final String deviceId = DeviceInfo.getInstance().getDeviceId();

        params.put("is_anonymous", "0");
        params.put("username", account);
        params.put("password", passwordInput.getText().toString());
        params.put("device_id", deviceId);
        params.put("device_type", "android");
        // params is reassigned because the map to send is the one addBaseParams returns.
        params = CommonUtils.addBaseParams(params);
        Logger2.debug("LoginActivity", "sendRequest::app = " + AppConstants.appType.getValue());
        // Only the keys are logged so the password stays out of the log
        Logger2.info("LoginActivity", "sendRequest::params = " + params.keySet());
        // The credentials go only in the params map handed to the request, never into this URL.
        String url = CommonUtils.buildUrlWithParams("https://u.finapp.example/v2/login.json.php",
                (Map) null);

        // 1 is the POST request method
        GsonRequest<LoginRawResult> request = new GsonRequest<LoginRawResult>(1, url,
                LoginRawResult.class, null, params, new LoginResponseListener(this, account,
                        deviceId), new LoginErrorListener(this));
        bindRequest(request);
    }

    /**
     * 成功登录后执行
     */
    final void onLoginSuccess(final LoginRawResult result, final String username,
            final String password) {
        // The current token and anonymous flag are read before they are overwritten, so
        // LoginSettingsSyncListener can write them back if the settings fetch fails.
        String savedToken = PreferencesHolder.getPreferences().getString("user_token", "");
        String savedAnonymousFlag = PreferencesHolder.getPreferences().getString("is_anonymous",
                "0");

        SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
        editor.putString("user_token", result.token);
        editor.putString("is_anonymous", "0");
        editor.putString("user_account", username);
        // commit writes synchronously, so the new token is already stored when the settings calls
        // below run.
        editor.commit();

        // A missing last_login_time, or the literal text "null", is treated as a first login.
        if (result.last_login_time == null || result.last_login_time.equals("null")) {
            String nickName;
            // An 11-digit username keeps its first 3 and last 4 characters and masks the rest:
            // 12345678901 becomes 123****8901, since substring(3, 7) is 4567 and replaceAll with
            // the regex "." stars each character.
            if (username.matches("[0-9]{11}")) {
                nickName = username.substring(0, 3)
                        + username.substring(3, username.length() - 4).replaceAll(".", "*")
                        + username.substring(username.length() - 4);
            } else {
                int atIndex = username.indexOf("@");
                if (atIndex < 0) {
                    atIndex = username.length();
                }
                nickName = username.substring(0, 1)
                        + username.substring(1, atIndex).replaceAll(".", "*")
                        + username.substring(atIndex);
            }
            UserSettingsManager.getInstance().resetUserPreferences(nickName);
            UserSettingsManager.getInstance().queueUploadSettings(12);

            UserSettingsManager.getInstance().queueUpdateAllStareItems(null);
            UserSettingsManager.getInstance().queueUpdateAllStockStares(null);
            // finish only schedules the close, so push registration and alarm cancelling below
            // still run in this call.
            finish();
            BackNetServe.pushRegister();
            // A first login cancels the alarms for locally stared items and schedules none, unlike
            // the sync path.
            List<BankStareItem> items = AlarmScheduler.getInstance().loadStaredItems();
            AlarmScheduler.getInstance().cancelAlarms(items);
        } else {
            // A returning user waits for the server settings; the listener either finishes this
            // screen or calls onLoginFail.
            UserSettingsManager.getInstance().fetchUserSettings(
                    new LoginSettingsSyncListener(this, savedToken, savedAnonymousFlag));
        }

    }

    void onLoginFail(String message) {
        // A null message, as LoginSettingsSyncListener sends on a failed sync, shows a fixed
        // network error text.
        if (message == null) {
            toastText.setText("网络不通畅");
        } else {
            toastText.setText(message);
        }
        // Undoes the lock set in sendLoginRequest, so the user can try again.
        loginButton.setClickable(true);
        loginButton.setText("登录");
        this.toastText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.register_btn:

            Intent registerIntent = new Intent(getBaseContext(), PhoneRegisterActivity.class);
            startActivityForResult(registerIntent, 0);
            break;
        case R.id.left_btn:
            finish();
            break;
        case R.id.forget_password_btn:
            Intent intent = new Intent(getBaseContext(), FindPasswordActivity.class);
            // The typed account is passed on under the user_account extra.
            intent.putExtra("user_account", accountInput.getText().toString());
            startActivity(intent);
            break;
        case R.id.login_btn:
            Logger2.debug("LoginActivity", "____登陆按钮被点击了");
            // Hides the previous error before the new attempt starts.
            this.toastText.setVisibility(View.INVISIBLE);
            sendLoginRequest();
            break;
        default:
            break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to 0 when the extra is missing; a value other than 0, 1 or 2 leaves the title
        // and views as they were.
        useType = intent.getIntExtra("use_type", 0);
        String account = intent.getStringExtra("account");
        if (useType == 0) {
            header.setTitle("登录");
            loginNowView.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
        } else if (useType == 1) {
            header.setTitle("注册成功");
            loginNowView.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.GONE);
            // The account field is only overwritten when the intent carries an account.
            if (account != null) {
                accountInput.setText(account);
            }
        } else if (useType == 2) {
            header.setTitle("成功找回密码");
            loginNowView.setVisibility(View.VISIBLE);
            registerButton.setVisibility(View.GONE);
            if (account != null) {
                accountInput.setText(account);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = true;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // Only a down event while one of the two inputs has focus can drop focus.
            if (view == accountInput || view == passwordInput) {
                int[] location = { 0, 0 };
                view.getLocationInWindow(location);
                int left = location[0], top = location[1];
                // The hit box is widened to the right by the clear button's width. With a field at
                // left 20 and width 300 and a 40-wide button, x between 20 and 360 counts as
                // inside.
                int bottom = top + view.getHeight(), right = left + view.getWidth();
                if (view == accountInput) {
                    right += accountClearButton.getWidth();
                } else if (view == passwordInput) {
                    right += passwordClearButton.getWidth();
                }
                // The comparisons are strict, so a tap exactly on an edge counts as outside.
                if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)) {
                    // 点击在输入框和清理按钮外
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
            // After any focus change the down event is still dispatched normally.
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Other events go to the window first and fall back to onTouchEvent, the same order
            // the default Activity dispatch uses.
            if (getWindow().superDispatchTouchEvent(ev)) {
                ret = true;
            } else {
                ret = onTouchEvent(ev);
            }
        }

        return ret;

    }
}
