/*
 * Receives the topic page body as a string, and handlePageData passes it unchanged to
 * activity.loadArticleHtml.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.util.Logger2;

class TopicPageResponseListener implements Listener<String> {
    final GuBaTopicDetailsActivity activity;

    TopicPageResponseListener(GuBaTopicDetailsActivity guBaTopicDetailsActivity) {
        this.activity = guBaTopicDetailsActivity;
    }

    @Override
    public void onResponse(String response) {
        handlePageData(response);
    }

    /**
     * Logs the full body at error level and then loads it, with no parsing or checks here.
     */
    public void handlePageData(String response) {
        Logger2.error(GuBaTopicDetailsActivity.TAG, "requestPageDataThroughVolley onResponse = " + response);
        activity.loadArticleHtml(response);
    }
}
