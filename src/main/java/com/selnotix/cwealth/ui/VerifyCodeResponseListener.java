package com.selnotix.cwealth.ui;

import android.os.Handler;
import android.view.View;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.util.Logger2;

class VerifyCodeResponseListener implements Response.Listener<CommonRawResult> {

    final PhoneRegisterActivity activity;
    VerifyCodeResponseListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CommonRawResult response) {
        Logger2.i("PhoneRegisterActivity", "onResponse::response = " + response.toString());
        if (response.status == 0) {
        	activity.mode = 60;
        	activity.securityCodeBtn.setText("等待" + activity.mode + "秒");
            // The Handler binds to the thread delivering this callback, and the runnable reposts
            // itself through it once a second until mode reaches 0.
            Handler handler = new Handler();
            handler.postDelayed(new CountdownRunnable(this, handler), 1000);
        } else {
        	activity.securityCodeBtn.setText("发送验证码");
        	activity.sendingCode = false;
        	activity.updateSecurityButton();
        	activity.passwordToast.setTextColor(activity.getResources().getColor(R.color.red));
        	activity.passwordToast.setText(response.msg);
        	activity.passwordToast.setVisibility(View.VISIBLE);
        }
    }

}
