/*
 * Connects the list view's pull-down callback to the bank fragment, so each pull-down gesture
 * calls loadMoreProducts.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.widget.OnPullDownListener;

class BankProductLoadMoreListener implements OnPullDownListener {

    final BankFinancialFragment fragment;

    BankProductLoadMoreListener(BankFinancialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDown() {
        fragment.loadMoreProducts();
    }

}
