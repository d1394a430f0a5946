/*
 * Retries a captured request from the stock news error view by calling showContent and showLoading
 * and then re-executing the same Request object given at construction.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class StockRetryClickListener implements View.OnClickListener {

	final NewsFragmentForStock fragment;
	final Request request;

    StockRetryClickListener(NewsFragmentForStock fragment, Request request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        Logger2.verbose(NewsFragmentForStock.TAG, "loadAgainTextView onClick");
        fragment.showContent();
        fragment.showLoading();
        fragment.executeRequest(request);
	}
}
