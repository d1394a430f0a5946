/*
 * Mirrors the market view's selection state on the header's white dot, but only while the market
 * tab is current; events that arrive while another tab is shown leave the dot unchanged.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.portfolio.fragment.MarketStateListener;

class StockFragmentMarketListener implements MarketStateListener {

    final StockFragment fragment;

    StockFragmentMarketListener(StockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketSwitched(boolean select) {

        if (fragment.mCurrentTab == StockFragmentTab.MARKET) {
            if (select) {
                fragment.mHeaderView.showWhiteDot();
            } else {
                fragment.mHeaderView.hideWhiteDot();
            }
        }
    }
}
