/*
 * Retry handler for the topic list: on click it switches back from the error view, shows loading,
 * and binds again the same request it was built with.
 */
package com.selnotix.cwealth.ui;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class LoadAgainClickListener2 implements View.OnClickListener {
    final GuBaTopicListActivity activity;
    final Request request;
    
    LoadAgainClickListener2(GuBaTopicListActivity activity, Request request) {
        this.activity = activity;
        this.request = request;
    }
    
	@Override
	public void onClick(View v) {
		Logger2.verbose(GuBaTopicListActivity.TAG, "loadAgainTextView onClick");
		activity.showContent();
		activity.showLoading();
		activity.bindRequest(request);
	}
}
