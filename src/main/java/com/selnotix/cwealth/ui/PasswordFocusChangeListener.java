package com.selnotix.cwealth.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

class PasswordFocusChangeListener implements OnFocusChangeListener {
    final PhoneRegisterActivity activity;
    PasswordFocusChangeListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
        EditText txtView = (EditText) view;
        if (hasFocus) {
            // An empty password on focus leaves the control as it was.
            if (txtView.getText().length() > 0) {
            	activity.passwordClear.setVisibility(View.VISIBLE);
            }
        } else {
        	activity.passwordClear.setVisibility(View.INVISIBLE);
        	activity.validatePassword();
            activity.showPasswordError(activity.passwordError);
        }

	}

}
