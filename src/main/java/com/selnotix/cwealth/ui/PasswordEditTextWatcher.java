package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册界面密码输入框: the clear button shows only while there is text; every edit re-checks the
 * field and then refreshes the buttons.
 */
class PasswordEditTextWatcher implements TextWatcher {
    final PhoneRegisterActivity activity;
    PasswordEditTextWatcher(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift.
        if (s.length() > 0) {
            activity.passwordClear.setVisibility(View.VISIBLE);
        } else {
            activity.passwordClear.setVisibility(View.INVISIBLE);
        }
        // Validation runs before refreshViews, so the refresh reflects this edit.
        activity.validatePassword();
        activity.refreshViews();
    }

}
