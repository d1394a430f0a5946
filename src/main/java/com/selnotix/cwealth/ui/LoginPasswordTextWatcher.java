/*
 * Keeps the login screen in step with the password field. After each edit the password clear
 * button is visible only while that field has text. The login button becomes clickable, with its
 * enabled color and selector background, only when both the account and password fields hold text;
 * otherwise it is made unclickable with the disabled look.
 */
package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selnotix.cwealth.R;

class LoginPasswordTextWatcher implements TextWatcher {
    final LoginActivity activity;
    private CharSequence lastText;

    LoginPasswordTextWatcher(LoginActivity activity) {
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
        if (s.length() > 0)
            activity.passwordClearButton.setVisibility(View.VISIBLE);
        else
            activity.passwordClearButton.setVisibility(View.INVISIBLE);

        // Both fields are read from the activity, matching the account watcher, so the button
        // state agrees whichever field changed last.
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
