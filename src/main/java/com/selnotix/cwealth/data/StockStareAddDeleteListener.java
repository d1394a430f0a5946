/*
 * Volley success callback for adding, updating or deleting one stared stock item; it casts the
 * reply to StockStareReturnRaw. A reply counts as accepted only when the status is 0 and the first
 * detail both matches the request and reports success. In that case SyncRetryManager moves to the
 * next request and the optional listener hears true. Every other status-0 case, and any status
 * besides 0 or 2000, retries the current request and reports false, while 2000 goes to
 * BackNetServe.handleTokenLost.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.portfolio.StockStareReturnRaw;
import com.selnotix.cwealth.util.Logger2;

class StockStareAddDeleteListener implements Response.Listener {
    final UserSettingsManager settingsManager;
    /**
     * Expected to be "add", "update" or "delete"; any other value fails the check below and leads
     * to a retry.
     */
    final String operation;
    final String itemKey;
    final UserSettingsManager.SyncDataCompleteListener listener;

    StockStareAddDeleteListener(UserSettingsManager manager, String operation, String itemKey, UserSettingsManager.SyncDataCompleteListener listener) {
        settingsManager = manager;
        this.operation = operation;
        this.itemKey = itemKey;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object raw) {
        handleStareAddDeleteResponse((StockStareReturnRaw) raw);
    }

    public void handleStareAddDeleteResponse(StockStareReturnRaw result) {
        // Cleared first, on every branch.
        SyncRetryManager.isRequesting = false;
        Logger2.info(UserSettingsManager.TAG, "deleteOrAddStockStareItemToNet onResponse::result = " + result + " status = " + result.status);
        Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ 增删的 response result = " + result);
        if (result.status == 0) {
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ add 或者 delete  status == 0  op = " + operation);
            // For "update" or "delete" the first detail's item_id must equal itemKey, so itemKey
            // "A" with item_id "B" retries, while "add" skips the id check. Only details.get(0) is
            // read here, so a status-0 reply must carry at least one detail.
            if (((operation.equals("update") || operation.equals("delete"))
                            && result.details.get(0).item_id.equals(itemKey))
                    || (operation.equals("add"))) {
                // When the check fails or success is false, the current request is retried and
                // the listener hears false.
                if (result.details.get(0).success) {
                    // The queue advances before the per-detail logging and before the listener
                    // hears true.
                    SyncRetryManager.getInstance().executeNext();
                    for (int i = 0; i < result.details.size(); i++) {
                        Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ response op = " + operation
                                + " uniq_key =  " + (result.details.get(i).item_id)
                                + " --" + result.details.get(i).success);
                        Logger2.info(UserSettingsManager.TAG, "tnt__ upuserstock__ updateStareItemop = " + operation
                                + " uniq_key =  " + (result.details.get(i).item_id)
                                + " --" + result.details.get(i).success);
                    }
                    if (listener != null) {
                        listener.onComplete(true);
                    }
                } else {
                    SyncRetryManager.getInstance().retryCurrent();
                    if (listener != null) {
                        listener.onComplete(false);
                    }
                }
            } else {
                SyncRetryManager.getInstance().retryCurrent();
                if (listener != null) {
                    listener.onComplete(false);
                }
            }
        } else if (result.status == 2000) {
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ add 或者 delete  status == 2000 token 失效 op = " + operation);
            BackNetServe.handleTokenLost();
            // The listener hears false on a lost token, after token handling has run.
            if (listener != null) {
                listener.onComplete(false);
            }
        } else {
            // Logs the manager's current deleteOrAddStockStareRequest alongside the operation for
            // this failure.
            Logger2.debug(UserSettingsManager.TAG, "tnt__ failedre__ add 或者 delete  error op = " + operation + " 上传失败  mUploadStockStareRequest = " + String.valueOf(settingsManager.deleteOrAddStockStareRequest));
            SyncRetryManager.getInstance().retryCurrent();
            if (listener != null) {
                listener.onComplete(false);
            }
            Logger2.error(UserSettingsManager.TAG, "update user stared stock items failed!!");
        }
    }
}
