/*
 * Records the latest portfolio Order reported by the portfolio view in StockFragment's
 * mPortfolioOrder field, replacing any earlier value and doing nothing else.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.portfolio.fragment.OrderChangeListener;
import com.selnotix.cwealth.portfolio.fragment.PortfolioFragment.Order;

class StockFragmentOrderListener implements OrderChangeListener {

    final StockFragment fragment;

    StockFragmentOrderListener(StockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderChanged(Order order) {

        fragment.mPortfolioOrder = order;
    }
}
