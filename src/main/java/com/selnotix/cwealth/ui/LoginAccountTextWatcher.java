/*
 * Keeps the login screen in step with the account field. After each edit the account clear button
 * is visible only while that field has text. The login button is clickable, with its enabled color
 * and selector background, only when both the account and password fields are non-empty; otherwise
 * it is unclickable with the disabled look. The password watcher applies the same button rule, so
 * an edit to either field re-checks both.
 */
package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selnotix.cwealth.R;

class LoginAccountTextWatcher implements TextWatcher {
    final LoginActivity activity;
    private CharSequence lastText;

    LoginAccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length()> 0)
            activity.accountClearButton.setVisibility(View.VISIBLE);
        else
            activity.accountClearButton.setVisibility(View.INVISIBLE);


        // Both fields are read from the activity rather than from s, because s holds only the
        // account text.
        if (activity.accountInput.getText().length() > 0 && activity.passwordInput.getText().length() > 0){
            activity.loginButton.setClickable(true);
            activity.loginButton.setTextColor(activity.getResources().getColor(R.color.login_btn_abled));
            activity.loginButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_btn_bg_selector));
        }else{
            activity.loginButton.setClickable(false);
            activity.loginButton.setTextColor(activity.getResources().getColor(R.color.login_btn_disabled));
            activity.loginButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.login_btn_bg));
        }
    }
}
