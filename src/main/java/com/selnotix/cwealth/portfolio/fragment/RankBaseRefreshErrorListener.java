/*
 * Logs a failed Volley refresh and hands RankBaseFragment.handleRefreshError both the refresh type
 * and whether local rows were present, values fixed when this listener was built.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

/**
 * Error of a default or pull refresh of RankBaseFragment.
 */
class RankBaseRefreshErrorListener implements Response.ErrorListener {
    final RankBaseFragment fragment;
    final int type;
    /**
     * Captured when the request is built, so it reflects the list at send time, not at error time.
     */
    final boolean isLocalHasData;

    RankBaseRefreshErrorListener(RankBaseFragment fragment, int type, boolean isLocalHasData) {
        this.fragment = fragment;
        this.type = type;
        this.isLocalHasData = isLocalHasData;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debug(RankBaseFragment.TAG, "requestRankListDataRefresh__ REFRESHING   END   ERROR  ");
        Logger2.warn(RankBaseFragment.TAG, "response error = " + error);
        fragment.handleRefreshError(type, isLocalHasData);
    }
}
