package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.util.Logger2;

/**
 * The page body arrives as the String that StringRequest delivers.
 */
class PageDataSuccessListener implements Response.Listener<String> {
    
    /**
     * activity in which this listener works.
     */
    final GuBaTopicDetailsFromNewsActivity activity;

    PageDataSuccessListener(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String obj) {
        handlePageData(obj);
    }
    
    public void handlePageData(String response) {
        Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag, "requestPageDataThroughVolley onResponse = "
                + response);
        // The raw response text goes straight to the web view loader, without any checks.
        activity.loadWebContent(response);
    }
}
