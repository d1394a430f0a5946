/*
 * Handles the logout tap. When a stored user token exists, it posts a logout request carrying that
 * token plus the common base parameters, and separate listener objects built from this instance
 * handle the reply or the error. Whether or not a request was sent, it then cancels alarms for the
 * items loaded from backup, schedules alarms for the items from loadStaredItems, runs the
 * token-lost handling and finishes the activity. The request is only queued, so the activity
 * finishes without waiting for the server's reply.
 */
package com.selnotix.cwealth.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.data.AlarmScheduler;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccountInfoLogoutListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    AccountInfoLogoutListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final SharedPreferences info = PreferencesHolder.getPreferences();
        String token = info.getString("user_token", "");
        // A missing token reads as the empty default and counts as blank, which skips the server
        // call, but the local cleanup below still runs.
        if (!StringUtils.isBlankString(token)) {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("token", token);
            // addBaseParams returns the map that is actually sent, so its result replaces
            // extraParams.
            extraParams = CommonUtils.addBaseParams(extraParams);
            Logger2.debug(AccountInfoActivity.TAG,extraParams.keySet().toString());
            String loginUrl = CommonUtils.buildUrlWithParams("https://u.portal.example/v2/logout.json.php", null);
            GsonRequest<CommonRawResult> extendRequest = new GsonRequest<CommonRawResult>(
                    Request.Method.POST, loginUrl, CommonRawResult.class,
                    null, extraParams, new AccountInfoResponseListener(this),
                    new LogoutErrorListener(this));
            RequestManager.add(extendRequest, AccountInfoActivity.TAG);
        }
        List<BankStareItem> backupExInfos = AlarmScheduler.getInstance().loadStaredItemsFromBackup();
        AlarmScheduler.getInstance().cancelAlarms(backupExInfos);
        List<BankStareItem> exInfos = AlarmScheduler.getInstance().loadStaredItems();
        AlarmScheduler.getInstance().scheduleAlarms(exInfos);
        BackNetServe.handleTokenLost();
        activity.finish();
    }
}
