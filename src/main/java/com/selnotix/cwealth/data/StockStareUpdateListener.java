/*
 * Volley success callback for adding, updating or deleting one stared stock item identified by a
 * numeric id; it casts the reply to StockStareReturnRaw. The request is accepted only on status 0
 * with a matching first detail that reports success, which advances SyncRetryManager and gives the
 * listener true. Every other path gives the optional listener false, and all of those except
 * status 2000 also retry the current request.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.portfolio.StockStareReturnRaw;
import com.selnotix.cwealth.util.Logger2;

class StockStareUpdateListener implements Response.Listener {
    final UserSettingsManager settingsManager;
    final String operation;
    /**
     * Compared with == against details.get(0).id for "update" and "delete"; unused for "add".
     */
    final int stareItemId;
    final UserSettingsManager.SyncDataCompleteListener listener;

    StockStareUpdateListener(UserSettingsManager manager, String operation, int stareItemId, UserSettingsManager.SyncDataCompleteListener listener) {
        settingsManager = manager;
        this.operation = operation;
        this.stareItemId = stareItemId;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object raw) {
        handleStareItemUpdateResponse((StockStareReturnRaw) raw);
    }

    public void handleStareItemUpdateResponse(StockStareReturnRaw result) {
        // Cleared before branching, on every path.
        SyncRetryManager.isRequesting = false;
        Logger2.info(UserSettingsManager.TAG, "onResponse::result = " + result + " status = " + result.status);
        if (result.status == 0) {
            // Example: operation "delete" with stareItemId 42 passes only if the first detail's id
            // is 42, while "add" passes without looking at the id. Any other operation string
            // falls through to a retry.
            if (((operation.equals("update") || operation.equals("delete")) && result.details.get(0).id == stareItemId)
                    || (operation.equals("add"))) {
                // If the id does not match or success is false, the current request is retried.
                if (result.details.get(0).success) {
                    Logger2.info(UserSettingsManager.TAG, "updateStareItem::success!!");
                    SyncRetryManager.getInstance().executeNext();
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
            BackNetServe.handleTokenLost();
            if (listener != null) {
                listener.onComplete(false);
            }
        } else {
            SyncRetryManager.getInstance().retryCurrent();
            if (listener != null) {
                listener.onComplete(false);
            }
            Logger2.error(UserSettingsManager.TAG, "get user stared items failed!!");
        }
    }
}
