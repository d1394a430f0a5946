package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * Reports a failed rank-list request back to RankDetailsActivity. The page index and the refresh
 * and loading flags are captured when the listener is built, so onRequestFailed knows which page
 * and mode failed even if the activity has moved on.
 */
class RankDetailsRefreshErrorListener implements Response.ErrorListener{

    final RankDetailsActivity activity;
    final int pageIndex;
    final boolean isRefresh;
    final boolean isShowLoading;

    RankDetailsRefreshErrorListener(RankDetailsActivity activity, int pageIndex, boolean isRefresh, boolean isShowLoading) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.isRefresh = isRefresh;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debug(activity.logTag,"requestRankListDataRefresh__ REFRESHING   END   ERROR  ");
        Logger2.warn(activity.logTag, "response error = " + error);
        // The activity decides the recovery; this listener only logs and passes the captured
        // values through.
        activity.onRequestFailed(pageIndex,isRefresh,isShowLoading);
    }
}
