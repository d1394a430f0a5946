package com.selnotix.cwealth.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.selnotix.cwealth.util.Logger2;

class PhoneRegisterEditorActionListener implements OnEditorActionListener {
    final PhoneRegisterActivity activity;
    PhoneRegisterEditorActionListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
    	Logger2.d("PhoneRegisterActivity", "____onEditorAction___" + actionId);
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
        	Logger2.d("PhoneRegisterActivity", "____IME_ACTION_DONE");
        	// Hide Keyboard
        	InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        	// The keyboard is hidden through the window token of the edited view, before any
        	// submit.
        	if (imm.isActive()) {
        		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
        	}
        	
        	// submit
        	if (activity.registerBtn.isClickable()) {
        		activity.submitRegister();
        	}
            handled = true;
        }
        return handled;
    }
}
