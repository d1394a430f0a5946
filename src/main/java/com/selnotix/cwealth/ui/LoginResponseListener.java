/*
 * Handles the decoded login reply for one attempt and holds the account and password that were
 * submitted with it. Status 0 stores the result and those credentials on the activity and reports
 * success. Status 1 sends the request again while the activity's resubmitted flag is false. Every
 * other case clears that flag and reports failure with the server's message.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.LoginRawResult;
import com.selnotix.cwealth.util.Logger2;

class LoginResponseListener implements Response.Listener<LoginRawResult> {
    final LoginActivity activity;
    final String account;
    final String password;

    LoginResponseListener(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResponse(LoginRawResult response) {
        handleLoginResult(response);
    }

    public void handleLoginResult(LoginRawResult result) {
        Logger2.info("LoginActivity", "kpr__ login__ response = " + result.toString());
        if (result.status == 0) {
            Logger2.debug("LoginActivity","____executeRequest____Response.Listener___status == 0");
            activity.loginResult = result;

            activity.pendingAccount = account;
            activity.pendingPassword = password;

            activity.onLoginSuccess(result, account, password);

            return;
        } else if (result.status == 1 && !activity.resubmitted) {
            // A first status 1 sends the login once more; a second one is shown as a failure.
            activity.resubmitted = true;
            activity.sendLoginRequest();
        } else {
            // Clearing the flag gives a later attempt its own single resend. For example, status 1
            // followed by status 1 resends once and then fails with the flag reset.
            activity.resubmitted = false;
            Logger2.debug("LoginActivity","____executeRequest____Response.Listener___status != 0  != -1");
            activity.onLoginFail(result.msg);
        }
    }
}
