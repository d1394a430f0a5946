/*
 * Retries after an error. A click restores the content view with the loading indicator showing,
 * issues a new page-data request, and then binds the request captured at construction.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class RetryClickListener implements View.OnClickListener {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;
    
    final Request<?> request;

    RetryClickListener(GuBaTopicDetailsFromNewsActivity activity, Request<?> request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        
        Logger2.v(GuBaTopicDetailsFromNewsActivity.logTag, "loadAgainTextView onClick");
        
        // showContent comes before showLoading so the loading indicator is shown over the restored
        // content rather than over the error view.
        activity.showContent();
        activity.showLoading();
        activity.requestPageData();
        activity.bindRequest(request);
    }
}
