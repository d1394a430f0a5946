/*
 * Processes the server's reply to an anonymous login and drives the next steps of the anonymous
 * account flow. On status 0 it stores the token and an anonymous flag in shared preferences and
 * broadcasts a token-change intent. It then either pulls the user's settings or queues an upload,
 * may flag a dialog, and registers for push. Status 2001 sends the flow back to anonymous
 * registration, which calls login again if it succeeds.
 */
package com.selnotix.cwealth.data;

import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.selnotix.cwealth.App;
import com.selnotix.cwealth.bean.LoginRawResult;
import com.selnotix.cwealth.util.Logger2;

final class AnonymousLoginListener implements Response.Listener{

    final UserSettingsManager.SyncDataCompleteListener syncListener;

    AnonymousLoginListener(UserSettingsManager.SyncDataCompleteListener syncListener) {
        this.syncListener = syncListener;
    }
    @Override
    public void onResponse(Object arg0) {
        handleLoginResult((LoginRawResult) arg0);
    }
    public void handleLoginResult(LoginRawResult result) {
        Logger2.info("BackNetServe","anonymousUserLogin onResponse status = " + result.status + " respoonse = " + result.toString());
        SharedPreferences sharedPrefs = null;
        SharedPreferences.Editor editor = null;

        // Only status 0 is a successful login, and preferences are written only in this branch.
        if (result.status == 0) {

            sharedPrefs = PreferencesHolder.getPreferences();
            editor = sharedPrefs.edit();

            editor.putString("user_token", result.token);
            editor.putString("is_anonymous", "1");
            // Committed synchronously before the broadcast, so receivers that read preferences
            // already see the new token.
            editor.commit();
            Logger2.debug("BackNetServe", "anonymousUserLogin token saveToLocal Sucess !");
            Logger2.debug("BackNetServe", "tnt__assetf__  token saved");
            Intent intent = new Intent("com.selnotix.android.TOKEN_CHANGE_ACTION");
            App.getInstance().sendBroadcast(intent);

            Logger2.debug("BackNetServe", "anonymousUserLogin last_login_time = " + result.last_login_time+ ", has_default_stock = " + result.has_default_stock);
            // The server may send the text "null" instead of a JSON null, and both mean there was
            // no earlier login. After a prior login the stored settings are fetched; otherwise
            // local settings are queued for upload.
            if (result.last_login_time != null && !result.last_login_time.equals("null")){
                UserSettingsManager.getInstance().fetchUserSettings(syncListener);
            } else {
                UserSettingsManager.getInstance().queueUploadSettings(13);
            }

            if (result.has_default_stock == 1) {
                Logger2.debug("BackNetServe", "anonymousUserLogin IS_NEED_SHOW_DIALOG =  true");
                editor.putBoolean("is_need_show_dialog", true);
                editor.commit();
            }

            BackNetServe.pushRegister();

        } else if (result.status == 2001) {//去注册
            Logger2.error("BackNetServe", "anonymousUserLogin to anonymityUserRegister 2001  no user register again");
            BackNetServe.anonymousUserRegister(syncListener);
        } else {
            Logger2.error("BackNetServe","anonymousUserLogin error not 2001");
        }
    }
}
