/*
 * Orders industry position items by descending market value. compare casts both arguments and
 * delegates to compareByMarketValueDesc, the sign-flipped twin of the ascending comparator.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class MarketValueDescComparator implements Comparator {

    final IndustryPositionActivity activity;

    MarketValueDescComparator(IndustryPositionActivity activity) {

        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMarketValueDesc((IndustryPositionItem) lhs, (IndustryPositionItem) rhs);
    }

    /**
     * For market values 200 and 150 this returns -1, so 200 sorts ahead of 150.
     */
    public int compareByMarketValueDesc(IndustryPositionItem IndustryPositionItem1, IndustryPositionItem IndustryPositionItem2) {
        // Equal values give 0, so ties keep their order and compare(a,b) and
        // compare(b,a) agree.
        return IndustryPositionItem1.market_value < IndustryPositionItem2.market_value ? 1
                : (IndustryPositionItem1.market_value > IndustryPositionItem2.market_value ? -1 : 0);
    }
}
