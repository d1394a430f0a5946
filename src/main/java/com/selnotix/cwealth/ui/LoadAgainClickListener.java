/*
 * Retries loading the topic article when the load-again text is tapped.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

 class LoadAgainClickListener implements View.OnClickListener {
    final GuBaTopicDetailsActivity activity;
    final Request request;

    LoadAgainClickListener(GuBaTopicDetailsActivity guBaTopicDetailsActivity, Request request) {
        this.activity = guBaTopicDetailsActivity;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(GuBaTopicDetailsActivity.TAG, "loadAgainTextView onClick");
        // Runs in order: clear the error and loading views, show the loading view, request the
        // article content again, then bind the request captured when this listener was built.
        activity.hideErrorAndLoading();
        activity.showLoading4();
        activity.requestArticleContent();
        activity.bindRequest(request);
    }
}
