/*
 * On click, retries a stored Volley request: the fragment switches back to its content and loading
 * views, then executes the same request object it was given again.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.android.volley.Request;
import com.selnotix.cwealth.util.Logger2;

class RetryClickListener implements View.OnClickListener {
    final BankFragment fragment;
    final Request request;

    RetryClickListener(BankFragment f, Request r) {
        fragment = f;
        request = r;
    }

    @Override
    public void onClick(View v) {
        Logger2.verbose(BankFragment.logTag, "loadAgainTextView onClick");
        fragment.showContentOnly();
        fragment.showLoading();
        fragment.executeRequest(request);
    }
}
