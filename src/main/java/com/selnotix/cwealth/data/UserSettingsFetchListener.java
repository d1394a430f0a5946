/*
 * Volley success callback for fetching the user's settings from the server; it casts the reply to
 * UserStareDataRawResult. On status 0 it copies the returned profile fields into the manager. It
 * also replaces the manager's static lists of bank stare items, stock stare items, new stock
 * strategies and stock notifications. It then persists everything with saveAllToLocal and tells
 * the optional listener true. Unlike the upload callbacks, it neither clears
 * SyncRetryManager.isRequesting nor advances or retries the queue.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.UserSettings;
import com.selnotix.cwealth.bean.UserStareDataRawResult;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;

class UserSettingsFetchListener implements Response.Listener {
    final UserSettingsManager settingsManager;
    final UserSettingsManager.SyncDataCompleteListener syncListener;

    UserSettingsFetchListener(UserSettingsManager manager, UserSettingsManager.SyncDataCompleteListener listener) {
        settingsManager = manager;
        syncListener = listener;
    }

    @Override
    public void onResponse(Object raw) {
        handleUserSettingsResponse((UserStareDataRawResult) raw);
    }

    public void handleUserSettingsResponse(UserStareDataRawResult result) {
        Logger2.info(UserSettingsManager.TAG, "getUserSettingsFromNet settingsResponseListener::onResponse::result = " + result);
        if (result.status == 0) {
            // Pending local changes must be uploaded first, so the server copy is not applied yet
            if (SyncRetryManager.getInstance().getPendingCount() > 0) {
                Logger2.debug(UserSettingsManager.TAG, "getUserSettingsFromNet mSyncRequestList Size > 0 return ");
                if (syncListener != null) {
                    // The listener hears false, so the caller knows the server data was not
                    // applied.
                    syncListener.onComplete(false);
                }
                return;
            }
            UserSettings us = result.data;
            // Profile fields are overwritten on the instance, while the lists below are static on
            // UserSettingsManager.
            settingsManager.userId = us.user_id;
            settingsManager.displayName = us.display_name;
            settingsManager.avatar = us.avatar;
            settingsManager.preferences = us.preferences;
            // A null list from the server becomes a new empty list, so later size and loop calls
            // do not hit null.
            UserSettingsManager.bankStareItems = us.stare_items != null ? us.stare_items : new ArrayList<>();
            UserSettingsManager.stockStareList = us.stare_items_type_2 != null ? us.stare_items_type_2 : new ArrayList<>();
            for (int i = 0; i < UserSettingsManager.stockStareList.size(); i++) {
                Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ response get onResponse mStockStareList = " + UserSettingsManager.stockStareList.get(i).item_id);
                Logger2.warn(UserSettingsManager.TAG, "tnt__ upuserstock__ get tnt__ userstock__ get onResponse mStockStareList = " + UserSettingsManager.stockStareList.get(i).item_id);
            }
            Logger2.debug(UserSettingsManager.TAG, "tnt__ userstock__ get onResponse mStockStareList = " + UserSettingsManager.stockStareList);
            {
                // Cleared and refilled in place rather than reassigned, so it ends holding zero or
                // one strategy taken from new_stock_strategy.
                UserSettingsManager.newStockStrategyList.clear();
                NewStockStrategyForCalendar newStockStrategy = us.new_stock_strategy != null ? us.new_stock_strategy : null;
                if (newStockStrategy != null) {
                    UserSettingsManager.newStockStrategyList.add(newStockStrategy);
                }
            }
            UserSettingsManager.stockNotifyList = us.stock_notify != null ? us.stock_notify : new ArrayList<>();
            Logger2.info(UserSettingsManager.TAG, "------------userSettings = " + us.toString());
            Logger2.info(UserSettingsManager.TAG, "settingsResponseListener::onResponse::mUserId = " + settingsManager.userId + " mDisplayName = " + settingsManager.displayName + " mAvatar = " + settingsManager.avatar + " mPreferences = " + (settingsManager.preferences != null ? settingsManager.preferences.toString() : "") + "mStareList = " + (UserSettingsManager.bankStareItems != null ? UserSettingsManager.bankStareItems.size() : "") + " mStockStareList = " + (UserSettingsManager.stockStareList != null ? UserSettingsManager.gson.toJson(UserSettingsManager.stockStareList) : "") + "mNewStockCalendarList" + (UserSettingsManager.newStockStrategyList != null ? UserSettingsManager.newStockStrategyList.toString() : "") + " mStockNotifyList = " + (UserSettingsManager.stockNotifyList != null ? UserSettingsManager.gson.toJson(UserSettingsManager.stockNotifyList) : ""));
            // Saved only after every field and list above has been replaced, so the local copy
            // matches this response.
            settingsManager.saveAllToLocal();
            if (syncListener != null) {
                syncListener.onComplete(true);
            }
        } else if (result.status == 2000) {
            // Status 2000 calls BackNetServe.handleTokenLost and, unlike the other two branches,
            // never notifies the listener.
            Logger2.info(UserSettingsManager.TAG, "getSettingsResponseListener -- result.statu = " + result.status);
            BackNetServe.handleTokenLost();
        } else {
            // Any other status reports false and leaves the current in-memory settings untouched.
            if (syncListener != null) {
                syncListener.onComplete(false);
            }
            Logger2.info(UserSettingsManager.TAG, "get User Settings failed!!");
        }
    }
}
