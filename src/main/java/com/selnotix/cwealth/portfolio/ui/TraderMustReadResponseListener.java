/*
 * Shows must-read data on the activity whether it came from the cache or the network; the cache
 * flag is only logged.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.TraderMustReadRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

class TraderMustReadResponseListener implements CacheAwareCallback<TraderMustReadRawResult> {
    final TraderMustReadActivity activity;

    TraderMustReadResponseListener(TraderMustReadActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResponse(TraderMustReadRawResult result, boolean isFromCache) {
        handleMustRead(result, isFromCache);
    }

    public void handleMustRead(TraderMustReadRawResult result, boolean isFromCache) {
        Logger2.i(activity.TAG, "onResponse::result = " + result + " isFromCache = " + isFromCache);
        // Status 0 with no data shows the empty view. Status 0 with data shows the list, sets the
        // header title and hands the data to the adapter. Any other status is only logged.
        if (result.status == 0) {
            if (result.data == null) {
                activity.showEmpty();
            } else {
                activity.showList();
                // The title is the data's name followed by a fixed suffix.
                activity.header.setTitle(result.data.name + "-操盘必读");
                activity.adapter.setData(result.data);

            }
        } else {
            Logger2.e(activity.TAG, "responseListener::result.status = " + result.status);
        }
    }
}
