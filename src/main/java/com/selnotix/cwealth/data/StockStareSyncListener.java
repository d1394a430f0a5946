/*
 * Volley success callback for a stared stock items sync. On status 0 it passes only if every
 * detail reports success; then the optional listener hears true and SyncRetryManager runs the next
 * request. A failed detail or an unexpected status retries the current request without notifying
 * the listener, and 2000 goes to BackNetServe.handleTokenLost.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.portfolio.StockStareReturnRaw;
import com.selnotix.cwealth.util.Logger2;

class StockStareSyncListener implements Response.Listener {
    final UserSettingsManager settingsManager;
    final UserSettingsManager.SyncDataCompleteListener syncListener;

    StockStareSyncListener(UserSettingsManager manager, UserSettingsManager.SyncDataCompleteListener listener) {
        settingsManager = manager;
        syncListener = listener;
    }

    @Override
    public void onResponse(Object raw) {
        handleStareSyncResponse((StockStareReturnRaw) raw);
    }

    public void handleStareSyncResponse(StockStareReturnRaw result) {
        SyncRetryManager.isRequesting = false;
        Logger2.info(UserSettingsManager.TAG, "onResponse::result = " + result + " status = " + result.status);
        if (result.status == 0) {
            boolean success = true;
            for (int i = 0; i < result.details.size(); i++) {
                if (!result.details.get(i).success) {
                    success = false;
                    break;
                }
            }
            if (success) {
                // Here the listener is told before the queue advances, the reverse of the order
                // used by the reorder callback.
                if (syncListener != null) {
                    syncListener.onComplete(true);
                }
                SyncRetryManager.getInstance().executeNext();
            } else {
                SyncRetryManager.getInstance().retryCurrent();
            }
        } else if (result.status == 2000) {
            BackNetServe.handleTokenLost();
        } else {
            SyncRetryManager.getInstance().retryCurrent();
            Logger2.error(UserSettingsManager.TAG, "get user stared items failed!!");
        }
    }
}
