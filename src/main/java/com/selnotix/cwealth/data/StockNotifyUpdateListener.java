/*
 * Volley success callback for the stock notification upload. It clears the shared request flag,
 * then runs the next queued request on status 0 and calls BackNetServe.handleTokenLost on 2000. On
 * any other status it retries the current request and logs an error.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.BaseResult;
import com.selnotix.cwealth.util.Logger2;

class StockNotifyUpdateListener implements Response.Listener {
    final UserSettingsManager settingsManager;

    StockNotifyUpdateListener(UserSettingsManager manager) {
        settingsManager = manager;
    }

    @Override
    public void onResponse(Object raw) {
        handleNotifyUpdateResponse((BaseResult) raw);
    }

    public void handleNotifyUpdateResponse(BaseResult result) {
        SyncRetryManager.isRequesting = false;
        if (result.status == 0) {
            SyncRetryManager.getInstance().executeNext();
        } else if (result.status == 2000) {
            BackNetServe.handleTokenLost();
        } else {
            SyncRetryManager.getInstance().retryCurrent();
            Logger2.error(UserSettingsManager.TAG, "updateStockNotifyData failed!!");
        }
    }
}
