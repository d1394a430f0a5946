/*
 * Receives the result of an activation check. True shows the tab group; false hides it with GONE
 * so it takes no layout space. Either way the outcome is saved as a boolean under
 * news_app_activated in the device preferences. commit() writes synchronously, so the stored flag
 * is updated before onResult returns.
 */
package com.selnotix.cwealth.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.selnotix.cwealth.data.ResultCallback;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.Logger2;

class MainActivityActivateListener implements ResultCallback {
    final MainActivity activity;

    MainActivityActivateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean activate) {
        Logger2.debug(MainActivity.TAG,"onStartActivate::activate = " + activate);
        if (activate) {
            activity.tabGroup.setVisibility(View.VISIBLE);
            SharedPreferences.Editor activateEditor = SharedPreferencesHolder.getDevicePrefs().edit();
            activateEditor.putBoolean("news_app_activated", true);
            activateEditor.commit();
        } else {
            activity.tabGroup.setVisibility(View.GONE);
            SharedPreferences.Editor activateEditor = SharedPreferencesHolder.getDevicePrefs().edit();
            activateEditor.putBoolean("news_app_activated", false);
            activateEditor.commit();
        }
    }
}
