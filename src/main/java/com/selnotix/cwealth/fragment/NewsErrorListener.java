/*
 * Handles a failed news list request according to the load type that started it, with the same
 * per-type steps as the failure branch of NewsResponseListener.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class NewsErrorListener implements Response.ErrorListener {
    final NewsFragment fragment;
    // 0: default load, 1: pull-down refresh, 2: load more
    final int type;

    NewsErrorListener(NewsFragment f, int t) {
        fragment = f;
        type = t;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.info(NewsFragment.logTag, "response error = " + error);
        // Type 0 shows the error page. Type 1 first ends the pull refresh and then shows the error
        // page. Type 2 keeps the list and only shows the load-more error. Any other value does
        // nothing.
        switch (type) {
            case 0:
                fragment.showError(fragment.pageRequest);
                break;
            case 1:
                fragment.listView.onRefreshComplete(true, false,false);
                fragment.showError(fragment.pageRequest);
                break;
            case 2:
                fragment.listView.showLoadMoreError();
                break;
        }
    }
}
