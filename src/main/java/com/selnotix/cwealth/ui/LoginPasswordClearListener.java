/*
 * Clears the password input field when the password clear button is tapped, logging the click
 * first.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class LoginPasswordClearListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginPasswordClearListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger2.info("LoginActivity", "passwordClearView onClick");
        activity.passwordInput.setText("");
    }
}
