/*
 * Retry control for the stock guide: on click it swaps the error view for the loading view, then
 * re-executes the fragment's stored pageRequest.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class StockGuideReloadClickListener implements View.OnClickListener {

    final StockGuideFragment fragment;

    StockGuideReloadClickListener(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        Logger2.verbose(StockGuideFragment.TAG, "loadAgainTextView onClick");

        fragment.hideErrorView();
        fragment.showLoadingView();

        fragment.executeRequest(fragment.pageRequest);
    }
}
