/*
 * Handles a failed plate-details request. When no pull-to-refresh is running, it shows the error
 * view bound to the request that matches the screen type. It then always ends the refresh and
 * logs.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class PlateDetailsErrorListener implements Response.ErrorListener{

    final PlateDetailsActivity activity;

    PlateDetailsErrorListener(PlateDetailsActivity plateDetailsActivity) {
        this.activity = plateDetailsActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!activity.refreshing) {
            // Only Type.Plate uses stockRequest; every other type falls back to rankRequest.
            if(activity.type==PlateDetailsActivity.Type.Plate){
                activity.showError(activity.stockRequest);
            }else{
                activity.showError(activity.rankRequest);
            }

        }
        // finishRefresh runs on both branches, so a refresh indicator stops even when the error
        // view is suppressed.
        activity.finishRefresh();
        Logger2.warn(activity.TAG, "response error = " + error);
    }
}
