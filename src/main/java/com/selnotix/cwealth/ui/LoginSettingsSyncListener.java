/*
 * Finishes a returning user's login once the server settings fetch completes. On success it
 * cancels the alarms for the locally stared items, schedules alarms for the items loaded from
 * backup, closes the login screen and registers for push. On failure it shows the network error
 * through onLoginFail and writes back the token and anonymous flag captured before onLoginSuccess
 * overwrote them.
 */
package com.selnotix.cwealth.ui;

import android.content.SharedPreferences;

import com.selnotix.cwealth.bean.BankStareItem;
import com.selnotix.cwealth.data.AlarmScheduler;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

class LoginSettingsSyncListener
  implements UserSettingsManager.SyncDataCompleteListener
{
  private static final long serialVersionUID = -1522486913894066299L;

  final LoginActivity activity;
  final String savedToken;
  final String savedAnonymousFlag;
  
  LoginSettingsSyncListener(LoginActivity activity, String savedToken, String savedAnonymousFlag)
  {
      this.activity = activity;
      this.savedToken = savedToken;
      this.savedAnonymousFlag = savedAnonymousFlag;
  }
  
  @Override
  public void onComplete(boolean result) {
      
      if (result)
      {
          List<BankStareItem> oldItems = AlarmScheduler.getInstance()
                  .loadStaredItems();
          // The old alarms are cancelled before the backed-up items are scheduled, so only the
          // restored set stays active.
          AlarmScheduler.getInstance().cancelAlarms(oldItems);
          List<BankStareItem> newItems = AlarmScheduler.getInstance()
                  .loadStaredItemsFromBackup();
          AlarmScheduler.getInstance().scheduleAlarms(newItems);
          activity.finish();
          BackNetServe.pushRegister();
      } else {
          activity.onLoginFail(null);
          Logger2.info("LoginActivity", "getUserSettingsFromNet error");
          SharedPreferences.Editor editor = PreferencesHolder.getPreferences().edit();
          // Restores the values read in onLoginSuccess before it committed the new token, undoing
          // that login in preferences.
          editor.putString("user_token",
                  savedToken);
          editor.putString("is_anonymous",
                  savedAnonymousFlag);
          editor.commit();
      }
  }
}
