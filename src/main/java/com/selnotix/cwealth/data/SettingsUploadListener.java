/*
 * Volley success callback for the user settings upload; it casts the reply to BaseResult and
 * drives the SyncRetryManager queue. Status 0 logs success and runs the next request, 2000 goes to
 * BackNetServe.handleTokenLost, and anything else retries the current request.
 */
package com.selnotix.cwealth.data;

import com.android.volley.Response;
import com.selnotix.cwealth.bean.BaseResult;
import com.selnotix.cwealth.util.Logger2;

class SettingsUploadListener implements Response.Listener {
    final UserSettingsManager settingsManager;

    SettingsUploadListener(UserSettingsManager manager) {
        settingsManager = manager;
    }

    @Override
    public void onResponse(Object raw) {
        handleUploadSettingsResponse((BaseResult) raw);
    }

    public void handleUploadSettingsResponse(BaseResult result) {
        // Reset on every path before the queue is touched.
        SyncRetryManager.isRequesting = false;
        if (result.status == 0) {
            Logger2.info(UserSettingsManager.TAG, "upload user settings successfully!");
            SyncRetryManager.getInstance().executeNext();
        } else if (result.status == 2000) {
            BackNetServe.handleTokenLost();
        } else {
            SyncRetryManager.getInstance().retryCurrent();
            Logger2.info(UserSettingsManager.TAG, "upload user settings fialed!!");
        }
    }
}
