/*
 * Shows or hides the header's white dot when the portfolio view reports its toggle state, but only
 * while the portfolio tab is current; toggles reported during another tab are ignored.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.portfolio.fragment.PortfolioStateListener;

class StockFragmentPortfolioListener implements PortfolioStateListener {

    final StockFragment fragment;

    StockFragmentPortfolioListener(StockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPortfolioToggled(boolean select) {

        if (fragment.mCurrentTab == StockFragmentTab.PORTFOLIO) {
            if (select) {
                fragment.mHeaderView.showWhiteDot();
            } else {
                fragment.mHeaderView.hideWhiteDot();
            }
        }
    }
}
