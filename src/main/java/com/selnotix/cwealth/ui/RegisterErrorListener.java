package com.selnotix.cwealth.ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

class RegisterErrorListener implements Response.ErrorListener {
    final PhoneRegisterActivity activity;
    RegisterErrorListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.i("PhoneRegisterActivity", "register.json.php onErrorResponse");
        activity.registerBtn.setText("注册");
        activity.registering = false;
        activity.updateRegisterButton();
        // The error text reuses the password toast view rather than a separate error view.
        activity.passwordToast.setVisibility(View.VISIBLE);
        activity.passwordToast.setTextColor(activity.getResources().getColor(R.color.red));
        activity.passwordToast.setText("网络不通畅");
    }

}
