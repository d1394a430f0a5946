/*
 * Applies a financial-data response, from cache or network, to the owning FinancialDataActivity.
 * On status 0 it fills in the header title, the quarter label and the adapter for the activity's
 * current tab, then shows either the empty view or the list view. Any other status is only logged,
 * and the screen is left unchanged.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.FinancialDataRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

class FinancialDataResponseListener implements CacheAwareCallback {
    final FinancialDataActivity activity;
    /**
     * This is fixed for each request and is handed to getQuarterLabel.
     */
    final boolean autoRefresh;
    FinancialDataResponseListener(FinancialDataActivity activity, boolean autoRefresh) {
        this.activity = activity;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onResponse(Object response, boolean isFromCache) {
        // The cast assumes the request was made for a FinancialDataRawResult; handleResult
        // receives isFromCache but does not read it.
        handleResult((FinancialDataRawResult) response, isFromCache);
    }

    public void handleResult(FinancialDataRawResult result, boolean isFromCache) {
        Logger2.info(FinancialDataActivity.tag, "onResponse::result = " + result);
        if (result.status == 0) {
            activity.header.setTitle(result.data.name + "-\u8d22\u52a1\u6570\u636e");
            activity.nameDateText.setText(activity.getQuarterLabel(result.data.quater_date, autoRefresh));
            // The adapter gets the data before the empty check, so it holds the result even when
            // the empty view is shown.
            activity.adapter.setData(activity.currentTab, result.data);
            // A null tables list and an empty one both lead to the empty view; one or more tables
            // show the list.
            if (result.data.tables == null) {
                activity.showEmptyView();
            } else if (result.data.tables != null && result.data.tables.size() <= 0) {
                activity.showEmptyView();
            } else {
                activity.showListView();
            }
        } else {
            Logger2.error(FinancialDataActivity.tag, "onResponse result.status = " + result.status);
        }
    }
}
