package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册界面账号输入框: the clear button shows only while there is text; every edit re-checks the
 * field and then refreshes the buttons.
 */
class AccountTextWatcher implements TextWatcher {
    final PhoneRegisterActivity activity;
    AccountTextWatcher(PhoneRegisterActivity activity) {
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
        // INVISIBLE rather than GONE keeps the button's space, so the field does not shift as it
        // toggles.
        if (s.length() > 0) {
            activity.accountClear.setVisibility(View.VISIBLE);
        } else {
            activity.accountClear.setVisibility(View.INVISIBLE);
        }
        // Validation runs before refreshViews, so the refresh reflects the field just checked.
        activity.validateAccount();
        activity.refreshViews();
    }

}
