/*
 * Reacts to live stock updates on the rank details screen by asking the activity to prepare a
 * more-data request with argument 4.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.portfolio.live.FastStockListener;
import com.selnotix.cwealth.util.Logger2;

class RankDetailsStockDataListener implements FastStockListener{

    final RankDetailsActivity activity;

    RankDetailsStockDataListener(RankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFastUpdate(String type) {
        Logger2.debug(activity.logTag, "tnt__ wh__ onResume--onGetStockData--refresh");
        activity.prepareMoreRequest(4);
    }
}
