/*
 * Resets the bank-product list after a failed request, treating a failed load-more page
 * differently from a failed refresh or first load; reloadFlag is fixed per request.
 */
package com.selnotix.cwealth.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class BankProductErrorListener implements Response.ErrorListener {

    final BankFinancialFragment fragment;
    final boolean reloadFlag;

    BankProductErrorListener(BankFinancialFragment fragment, boolean reloadFlag) {
        this.fragment = fragment;
        this.reloadFlag = reloadFlag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.warn(BankFinancialFragment.TAG, "onErrorResponse::response error = " + error);
        // A failed page only marks the footer and clears mLoadingMore so paging can resume; any
        // other failure ends the refresh unsuccessfully and shows the error layout.
        if (fragment.mLoadingMore) {
            fragment.mListView.showLoadMoreError();
            fragment.mLoadingMore = false;
        } else {
            fragment.mListView.onRefreshComplete(false, false, reloadFlag);
            fragment.showErrorLayout();

        }
    }
}
