/*
 * Shows the account clear button when the account field gains focus with text in it, and hides it
 * whenever the field loses focus. Gaining focus on an empty field leaves the button's visibility
 * unchanged.
 */
package com.selnotix.cwealth.ui;

import android.view.View;
import android.widget.EditText;

class LoginAccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginAccountFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText edtView = (EditText) v;
        if (hasFocus) {
            if (edtView.getText().length() > 0)
                activity.accountClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.accountClearButton.setVisibility(View.INVISIBLE);
        }
    }
}
