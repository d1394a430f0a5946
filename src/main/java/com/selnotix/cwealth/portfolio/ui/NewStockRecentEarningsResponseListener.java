/*
 * Applies a recent-earnings response to its activity. The first content switch happens only while
 * the activity is not yet loaded. After that, status 0 with data builds a new adapter on the list,
 * status 0 without data shows the empty view, and any other status shows the error view.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.adapter.portfolio.NewStockRecentEarningsAdapter;
import com.selnotix.cwealth.portfolio.data.bean.NewStockRecentEarningsRawResult;
import com.selnotix.cwealth.util.Logger2;

class NewStockRecentEarningsResponseListener implements Response.Listener{

    final NewStockRecentEarningsActivity activity;

    NewStockRecentEarningsResponseListener(NewStockRecentEarningsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((NewStockRecentEarningsRawResult)response);
    }

    public void handleResult(NewStockRecentEarningsRawResult result){
        Logger2.info("NewStockRecentEarningsActivity", "onResponse::result = " + result + " result.status = " + result.status +"result.data = "+result.data);
        // loaded is only read here, so this switch repeats on every response until the activity
        // sets loaded.
        if(!activity.loaded){
            activity.showContent();
        }

        if (result.status == 0) {

            // The results are stored on the activity before the null check, so a null data field
            // also clears the previous results.
            activity.results=result.data;
            if(activity.results!=null){
                activity.showContent2();
                // A new adapter is built for each successful response instead of the old one being
                // updated.
                activity.adapter = new NewStockRecentEarningsAdapter(activity.results,activity);
                activity.listView.setAdapter(activity.adapter);
            }else{
                activity.showEmpty();
            }

        } else {
            Logger2.error("NewStockRecentEarningsActivity", "hotResponseListener::onResponse request failed!!!");
            // The error view gets the same request, so a retry can resend it.
            activity.showError(activity.request);
        }
    }
}
