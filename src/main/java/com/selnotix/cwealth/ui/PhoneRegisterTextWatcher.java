package com.selnotix.cwealth.ui;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneRegisterTextWatcher implements TextWatcher {
    final PhoneRegisterActivity activity;
    PhoneRegisterTextWatcher(PhoneRegisterActivity activity) {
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
		// Runs once per edit, after the change has already been applied to the text.
		activity.validateSecurityCode();
        activity.refreshViews();
	}

}
