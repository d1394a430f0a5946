package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.util.Logger2;

class RegisterResponseListener implements Response.Listener<CommonRawResult> {
    final PhoneRegisterActivity activity;
    final String account;
    RegisterResponseListener(PhoneRegisterActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onResponse(CommonRawResult response) {
        Logger2.i("PhoneRegisterActivity", response.toString());
        if (response.status == 0) {
            // finish is called before LoginActivity starts, so the register screen is gone once
            // login opens; the intent is built from the base context.
            activity.finish();

            Intent intent = new Intent(activity.getBaseContext(), LoginActivity.class);
            intent.putExtra("use_type", 1);
            intent.putExtra("account", account);
            activity.startActivity(intent);
        } else if (response.status == 1 && !activity.resubmitted) {
        	// A first status 1 re-submits once; a second one is shown as a failure.
        	activity.resubmitted = true;
        	activity.submitRegister();
        } else {
        	// resubmitted is reset here so that a later manual submit again gets one automatic
        	// retry.
        	activity.resubmitted = false;
        	activity.registerBtn.setText("注册");
        	activity.registering = false;
        	activity.updateRegisterButton();
        	activity.passwordToast.setVisibility(View.VISIBLE);
	        activity.passwordToast.setTextColor(activity.getResources().getColor(R.color.red));
	        activity.passwordToast.setText(response.msg);
        }
    }

}
