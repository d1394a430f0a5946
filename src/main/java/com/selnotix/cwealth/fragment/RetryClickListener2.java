/*
 * Retries a captured request from the news fragment's error view by calling showContentOnly and
 * showLoading and then re-executing the same Request object given at construction.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class RetryClickListener2 implements View.OnClickListener {

    final NewsFragment fragment;
    final Request request;

    RetryClickListener2(NewsFragment fragment, Request request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Logger2.verbose(NewsFragment.logTag, "loadAgainTextView onClick");
        fragment.showContentOnly();
        fragment.showLoading();
        fragment.executeRequest(request);
    }
}
