/*
 * When the topic page request fails, logs the error and shows the retry view for articleRequest.
 * TopicWebViewClient takes the same path for page and SSL errors.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class TopicPageErrorListener implements ErrorListener {
    final GuBaTopicDetailsActivity activity;

    TopicPageErrorListener(GuBaTopicDetailsActivity guBaTopicDetailsActivity) {
        this.activity = guBaTopicDetailsActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.error(GuBaTopicDetailsActivity.TAG, "requestPageDataThroughVolley onErrorResponse error = " + error);
        //show error, and show loadAgainTextView
        activity.showErrorWithRetry(activity.articleRequest);
    }
}
