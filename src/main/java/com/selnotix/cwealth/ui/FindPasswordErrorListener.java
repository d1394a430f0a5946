/*
 * Restores the submit button and shows a network error message when the find-password request
 * fails.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * onErrorResponse listener for the find-password request
 *
 */
class FindPasswordErrorListener implements ErrorListener {

    /**
     * Enclosing class, used to access variables
     */
    final FindPasswordActivity activity;

    FindPasswordErrorListener(FindPasswordActivity findPasswordActivity) {
        this.activity = findPasswordActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debug("FindPasswordActivity", "register.json.php onErrorResponse");
        // The button label and the registering flag are reset before updateRegisterButton runs, so
        // that method sees the request as finished. The message is then shown below the form.
        activity.registerBtn.setText("注册");
        activity.registering = false;
        activity.updateRegisterButton();
        activity.passwordToast.setVisibility(View.VISIBLE);
        activity.passwordToast.setText("网络不通畅");
    }
}
