/*
 * Takes a stock-holder response, cached or fresh, casts it to StockHolderRawResult and updates the
 * owning StockHolderActivity. Status 0 with data shows the list, sets the title and hands the data
 * to the adapter. Status 0 without data shows the empty view. Any other status is only logged.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.StockHolderAdapter;
import com.selnotix.cwealth.bean.portfolio.StockHolderRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

class HolderResponseListener implements CacheAwareCallback {

    final StockHolderActivity activity;

    @Override
    public void onResponse(Object response, boolean isFromCache) {
        // The cast throws ClassCastException if the callback delivers any other type.
        handleResult((StockHolderRawResult) response, isFromCache);
    }
    
    public void handleResult(StockHolderRawResult rawResult, boolean isFromCache) {
        Logger2.info(StockHolderActivity.TAG,
                "onResponse::result = " + rawResult + " isFromCache = " + isFromCache);
        // A non-zero status leaves every view as it was.
        if (rawResult.status == 0) {
            if (rawResult.data == null) {
                activity.showEmptyView();
            } else {
                activity.showListView();
                // The title is the returned stock name followed by a fixed suffix.
                activity.header.setTitle(rawResult.data.name + "-股东情况");
                ((StockHolderAdapter) activity.adapter).setData(rawResult.data);
            }
        } else {
            Logger2.e(StockHolderActivity.TAG,
                    "responseListener::result.status = " + rawResult.status);
        }
    }

    HolderResponseListener(StockHolderActivity activity) {
        this.activity = activity;
    }
}
