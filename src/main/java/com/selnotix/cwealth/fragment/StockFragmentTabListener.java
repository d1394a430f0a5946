/*
 * Maps header tab changes onto StockFragment: TAB1 shows the first right text button and switches
 * to the portfolio view, and TAB2 hides that button and switches to the market view. Each branch
 * records the tab in mHeaderTab first, and any other tab value is ignored.
 */
package com.selnotix.cwealth.fragment;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader.Tab;
import com.selnotix.cwealth.widget.OnTabChangedListener;

class StockFragmentTabListener implements OnTabChangedListener {

    final StockFragment fragment;

    StockFragmentTabListener(StockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(Tab tab) {

        if (tab == Tab.TAB1) {

            Logger2.info(StockFragment.TAG, "onTabSelected::tab = " + tab);

            fragment.mHeaderTab = tab;

            fragment.mHeaderView.getRightTxtButton1().setVisibility(View.VISIBLE);

            fragment.switchToPortfolio();

        } else if (tab == Tab.TAB2) {

            Logger2.info(StockFragment.TAG, "onTabSelected::tab = " + tab);

            fragment.mHeaderTab = tab;

            fragment.mHeaderView.getRightTxtButton1().setVisibility(View.GONE);

            fragment.switchToMarket();
        }
    }
}
