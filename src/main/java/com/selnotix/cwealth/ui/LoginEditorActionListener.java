/*
 * Handles the keyboard action on a login field. On Done it hides the soft keyboard if the input
 * method is active, then sends the login request only when the login button is clickable, so Done
 * on an incomplete form just closes the keyboard. It returns true only for Done, which leaves
 * every other action to default handling.
 */
package com.selnotix.cwealth.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selnotix.cwealth.util.Logger2;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger2.debug("LoginActivity","____onEditorAction");
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Logger2.debug("LoginActivity","____IME_ACTION_DONE");
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            if(activity.loginButton.isClickable()){
                activity.sendLoginRequest();
            }
            handled = true;
        }
        return handled;
    }
}
