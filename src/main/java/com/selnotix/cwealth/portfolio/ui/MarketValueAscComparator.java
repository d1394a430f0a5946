/*
 * Orders industry position items by ascending market value. compare casts both arguments and
 * delegates to compareByMarketValueAsc.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class MarketValueAscComparator implements Comparator {

    final IndustryPositionActivity activity;

    MarketValueAscComparator(IndustryPositionActivity activity) {

        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMarketValueAsc((IndustryPositionItem) lhs, (IndustryPositionItem) rhs);
    }

    /**
     * For market values 200 and 150 this returns 1, so 150 sorts first. A cast failure occurs in
     * compare if a non-IndustryPositionItem is passed.
     */
    public int compareByMarketValueAsc(IndustryPositionItem IndustryPositionItem1, IndustryPositionItem IndustryPositionItem2) {
        // Equal values give 0, so compare(a,b) and compare(b,a) always agree.
        return IndustryPositionItem1.market_value < IndustryPositionItem2.market_value ? -1
                : (IndustryPositionItem1.market_value > IndustryPositionItem2.market_value ? 1 : 0);
    }
}
