/*
 * Volley success callback for the new-stock calendar upload. It casts the raw response to
 * BaseResult and uses the status to steer the shared SyncRetryManager queue. Status 0 moves on to
 * the next queued request, and 2000 goes to BackNetServe.handleTokenLost without touching the
 * queue. Any other status retries the current request.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.BaseResult;
import com.selnotix.cwealth.util.Logger2;

class NewStockCalendarUpdateListener implements Response.Listener {
    final UserSettingsManager settingsManager;

    NewStockCalendarUpdateListener(UserSettingsManager manager) {
        settingsManager = manager;
    }

    @Override
    public void onResponse(Object raw) {
        handleCalendarUpdateResponse((BaseResult) raw);
    }

    public void handleCalendarUpdateResponse(BaseResult result) {
        // Cleared on every outcome before branching, so the flag is already false when executeNext
        // or retryCurrent runs.
        SyncRetryManager.isRequesting = false;
        Logger2.info(UserSettingsManager.TAG, "updateNewStockCalendarListToNet__onResponse::result = " + result + " status = " + result.status);
        if (result.status == 0) {
            SyncRetryManager.getInstance().executeNext();
        } else if (result.status == 2000) {
            BackNetServe.handleTokenLost();
        } else {
            SyncRetryManager.getInstance().retryCurrent();
            Logger2.error(UserSettingsManager.TAG, "updateNewStockCalendarListToNet failed!!");
        }
    }
}
