/*
 * Handles the reply to anonymous registration. On status 0 it records the user name it was built
 * with and immediately logs in with the same sync listener. Any other status goes to the shared
 * registration-failure hook.
 */
package com.selnotix.cwealth.data;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.util.Logger2;

final class AnonymousRegisterListener implements Response.Listener {
    final String userName;
    final UserSettingsManager.SyncDataCompleteListener syncListener;
    AnonymousRegisterListener(String userName, UserSettingsManager.SyncDataCompleteListener syncListener) {
        this.userName = userName;
        this.syncListener = syncListener;
    }

    @Override
    public void onResponse(Object arg0) {
        handleRegisterResult((CommonRawResult) arg0);
    }
    public void handleRegisterResult(CommonRawResult result) {
        Logger2.info("BackNetServe","anonymousUserRegister onResponse status = " + result.status + " response.toString___" + result.toString());
        if (result.status == 0) {
            SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
            editor.putString("user_name", userName);
            // Committed synchronously, so the name is stored before the login request is issued.
            editor.commit();
            BackNetServe.anonymousUserLogin(syncListener);
        } else {
            BackNetServe.onAnonymousRegisterFailed();
        }
    }
}
