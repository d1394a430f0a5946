/*
 * Handles the push-registration reply. Status 2000 starts a fresh anonymous login with no sync
 * listener, and every other status is only logged.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.util.Logger2;

final class PushRegisterListener implements Response.Listener{
    @Override
    public void onResponse(Object arg0) {
        handlePushRegisterResult((CommonRawResult) arg0);
    }
    public void handlePushRegisterResult(CommonRawResult result) {
        Logger2.info("BackNetServe","pushRegister onResponse status = " + result.toString());
        if (result.status == 2000) {
            BackNetServe.anonymousUserLogin(null);
        }
    }
}
