package com.selnotix.cwealth.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.selnotix.cwealth.util.Logger2;

class PasswordClearClickListener implements OnClickListener {
    final PhoneRegisterActivity activity;
    PasswordClearClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	Logger2.i("PhoneRegisterActivity", "passwordClearView onClick");
    	// Only the text is emptied; the clear control's visibility is left as it is.
    	activity.passwordTxt.setText("");
    }
}
