package com.selnotix.cwealth.ui;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.selnotix.cwealth.util.Logger2;

class AccountFocusChangeListener implements OnFocusChangeListener {
    final PhoneRegisterActivity activity;
    AccountFocusChangeListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		Logger2.d("PhoneRegisterActivity", "accountEditText::onFocusChange::hasFocus = "
                + hasFocus);
        EditText txtView = (EditText) view;
        if (hasFocus) {
            // On gaining focus the control appears only if the field already has text; an empty
            // field leaves its visibility unchanged.
            if (txtView.getText().length() > 0) {
            	activity.accountClear.setVisibility(View.VISIBLE);
            }
        } else {
        	activity.accountClear.setVisibility(View.INVISIBLE);
        	// Validation is called first, then the activity's current accountError is passed for
        	// display.
        	activity.validateAccount();
            activity.showAccountError(activity.accountError);
        }

	}

}
