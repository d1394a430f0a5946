package com.selnotix.cwealth.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

class VerifyCodeErrorListener implements Response.ErrorListener {
    final PhoneRegisterActivity activity;
    VerifyCodeErrorListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.i("PhoneRegisterActivity", "send_vcode.json.php onErrorResponse");
        activity.securityCodeBtn.setText("发送验证码");
        activity.sendingCode = false;
        activity.updateSecurityButton();
        // The message appears in the same toast view that registration errors use.
        activity.passwordToast.setTextColor(activity.getResources().getColor(R.color.red));
        activity.passwordToast.setText("验证码发送失败请重试");
        activity.passwordToast.setVisibility(View.VISIBLE);
    }

}
