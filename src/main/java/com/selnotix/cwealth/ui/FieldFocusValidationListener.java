package com.selnotix.cwealth.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

/**
 * Validates the security code only when the field loses focus.
 */
class FieldFocusValidationListener implements OnFocusChangeListener {
    final PhoneRegisterActivity activity;
    FieldFocusValidationListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText txtView = (EditText) view;
        if (!hasFocus) {
        	activity.validateSecurityCode();
            activity.showSecurityError(activity.securityError);
        }
    }
}
