/*
 * Clears the account input field when the account clear button is tapped, logging the click first.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class LoginAccountClearListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginAccountClearListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger2.info("LoginActivity", "accountClearView onClick");
        activity.accountInput.setText("");
    }
}
