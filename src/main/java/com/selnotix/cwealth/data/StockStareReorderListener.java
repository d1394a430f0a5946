/*
 * Volley success callback for the bulk stared-stock-items upload, whose request the manager keeps
 * in updateAllStareItemsRequest. On status 0 it succeeds only when every returned detail reports
 * success; then the queue advances and the optional listener hears true. A failed detail or an
 * unknown status retries the current request, and status 2000 goes to
 * BackNetServe.handleTokenLost. The listener is not called on any of these three paths.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.portfolio.StockStareReturnRaw;
import com.selnotix.cwealth.util.Logger2;

class StockStareReorderListener implements Response.Listener {
    final UserSettingsManager settingsManager;
    final UserSettingsManager.SyncDataCompleteListener syncListener;

    StockStareReorderListener(UserSettingsManager manager, UserSettingsManager.SyncDataCompleteListener listener) {
        settingsManager = manager;
        syncListener = listener;
    }

    @Override
    public void onResponse(Object raw) {
        handleStareReorderResponse((StockStareReturnRaw) raw);
    }

    public void handleStareReorderResponse(StockStareReturnRaw result) {
        Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ 修改顺序的 response result = " + result);
        Logger2.info(UserSettingsManager.TAG, "onResponse::result = " + result + " status = " + result.status);

        Logger2.info(UserSettingsManager.TAG, "updateAllStockStareItems::onResponse::result = " + result.toString());
        // Unlike the other stare listeners, the flag is cleared only after the response has been
        // logged, though still before any branch.
        SyncRetryManager.isRequesting = false;
        if (result.status == 0) {
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ 修改顺序的 response 上传  status == 0 op = update");
            // All-or-nothing check: details [true, true] gives success, while [true, false] stops
            // at the second entry with success false. An empty details list leaves success true.
            boolean success = true;
            for (int i = 0; i < result.details.size(); i++) {
                if (!result.details.get(i).success) {
                    success = false;
                    break;
                }
            }
            // Every detail is logged whatever the outcome, including the one that failed.
            for (int i = 0; i < result.details.size(); i++) {
                Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ response upall uniq_key =  " + (result.details.get(i).item_id)
                        + " --" + result.details.get(i).success);
                Logger2.info(UserSettingsManager.TAG, "tnt__ upuserstock__ updateAllStockStareItems--onResponse--uniq_key =  " + (result.details.get(i).item_id)
                        + " --" + result.details.get(i).success);
            }
            if (success) {
                SyncRetryManager.getInstance().executeNext();
                if (syncListener != null) {
                    syncListener.onComplete(true);
                }
            } else {
                Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ 修改顺序的 response 上传  status == 0 op = update 上传失败  mUploadAllStareRequest = " + String.valueOf(settingsManager.updateAllStareItemsRequest));
                SyncRetryManager.getInstance().retryCurrent();
            }
        } else if (result.status == 2000) {
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ 修改顺序的 response 上传  status == 2000 op = update");
            BackNetServe.handleTokenLost();
        } else {
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ 修改顺序的 response 上传  status other op = update 上传失败  mUploadAllStareRequest = " + String.valueOf(settingsManager.updateAllStareItemsRequest));
            SyncRetryManager.getInstance().retryCurrent();
            Logger2.error(UserSettingsManager.TAG, "get user stared items failed!!");
        }
    }
}
