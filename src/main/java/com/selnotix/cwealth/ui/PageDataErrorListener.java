/*
 * Logs a failed page-data request and switches the activity to its error view.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class PageDataErrorListener implements Response.ErrorListener {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;

    PageDataErrorListener(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag,
                "requestPageDataThroughVolley onErrorResponse error = "
                        + error);
        // pageDataRequest is read from the activity when the error arrives, so showError gets
        // whatever request is stored at that moment.
        activity.showError(activity.pageDataRequest);
    }
}
