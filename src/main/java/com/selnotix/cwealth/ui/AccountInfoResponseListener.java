package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.util.Logger2;

/**
 * Logs the logout reply; a status of 0 currently triggers no action.
 */
class AccountInfoResponseListener implements Response.Listener<CommonRawResult> {

    final AccountInfoLogoutListener outer;
    AccountInfoResponseListener(AccountInfoLogoutListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResponse(CommonRawResult response) {
        Logger2.d(AccountInfoActivity.TAG, response.toString());
        if (response.status == 0) {
        }
    }
}
