/*
 * Applies a plate stock response to PlateDetailsActivity. Status 0 updates the title from the
 * industry name and time, stores the result, and either builds a PlateDetailsAdapter with this
 * listener's callback or shows the empty view. Other statuses show the error view unless a refresh
 * is running, and every path ends with finishRefresh.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.portfolio.PlateDetailsAdapter;
import com.selnotix.cwealth.bean.portfolio.StockRawResult;
import com.selnotix.cwealth.util.Logger2;

class PlateDetailsStockResponseListener implements Response.Listener{

    final PlateDetailsActivity activity;

    PlateDetailsStockResponseListener(PlateDetailsActivity plateDetailsActivity) {
        this.activity = plateDetailsActivity;
    }

    @Override
    public void onResponse(Object response) {
        handleStockResult((StockRawResult)response);
    }

    public void handleStockResult(StockRawResult result){
        // result.data is read here before the status check and may be null, so the list is read
        // only when data is present.
        Logger2.info(activity.TAG, "onResponse::result = " + result + " result.status = " + result.status +"result.data = "+result.data+" result.data.list = "+(result.data == null ? null : result.data.list));
        // Content is shown before the status check so the loading view is always cleared, even
        // when an error view follows.
        activity.showContent();

        if (result.status == 0) {
            Logger2.info(activity.TAG, "stockResponseListener _ status == 0 _ mIsRefresh = " + activity.refreshing);

            // With status 0, result.data is dereferenced without a check, so success responses are
            // expected to carry data.
            activity.updateTitle(result.data.industry_name,result.data.time);

            activity.stockResult = result.data;

            if(activity.stockResult.list!=null){
                activity.showContent2();

                activity.plateAdapter = new PlateDetailsAdapter(activity,activity.stockResult.list);
                activity.listView.setAdapter(activity.plateAdapter);
                // Unlike the rank listener, this adapter always gets a callback, whatever the list
                // size.
                activity.plateAdapter.setListener(new PlateDetailsStockAdapterCallback(this));
            }else{
                activity.showEmptyView();
            }


        } else {
            Logger2.error(activity.TAG, "hotResponseListener::onResponse request failed!!!");
            if (!activity.refreshing) {
                activity.showError(activity.stockRequest);
            }
        }

        // Runs on success and failure alike, so a pull-to-refresh always ends after a response.
        activity.finishRefresh();
    }
}
