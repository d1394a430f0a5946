package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.util.Logger2;

class FindPasswordResponseListener implements Listener<CommonRawResult> {

    /**
     * Enclosing class, used to access variables
     */
    final FindPasswordActivity activity;

    /**
     * Account entered by the user
     */
    final String account;

    FindPasswordResponseListener(FindPasswordActivity findPasswordActivity, String account) {
        this.activity = findPasswordActivity;
        this.account = account;
    }

    @Override
    public void onResponse(CommonRawResult obj) {
        handleResult(obj);
    }

    /**
     * Status 0 closes this screen and opens login with the account and use_type 2. A first status 1
     * sends the request once more. Any other status restores the button and shows the server message
     * in red.
     */
    public void handleResult(final CommonRawResult result) {
        Logger2.debug("FindPasswordActivity", result.toString());
        if (result.status == 0) {
            activity.finish();
            Intent intent = new Intent(activity.getBaseContext(), LoginActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("use_type", 2);
            activity.startActivity(intent);
        } else if (result.status == 1 && !activity.resubmitted) {
            activity.resubmitted = true;
            activity.submitRegister();
        } else {
            activity.resubmitted = false;
            activity.registerBtn.setText("确定");
            // sending is cleared before updateButtonState so the button can be enabled again.
            activity.registering = false;
            activity.updateRegisterButton();
            activity.passwordToast.setVisibility(View.VISIBLE);
            activity.passwordToast.setTextColor(activity.getResources().getColor(R.color.red));
            activity.passwordToast.setText(result.msg);
        }
    }

}
