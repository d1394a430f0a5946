/*
 * Orders industry position items by descending price. compare casts both arguments and delegates
 * to compareByPriceDesc.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class PriceDescComparator implements Comparator {

    final IndustryPositionActivity activity;

    PriceDescComparator(IndustryPositionActivity activity) {

        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPriceDesc((IndustryPositionItem) lhs, (IndustryPositionItem) rhs);
    }

    /**
     * This uses relational operators rather than Double.compare. For prices 10.5 and 9.8 it
     * returns -1, so 10.5 sorts ahead.
     */
    public int compareByPriceDesc(IndustryPositionItem IndustryPositionItem1, IndustryPositionItem IndustryPositionItem2) {
        // Equal prices give 0, so tied items compare as equal.
        return IndustryPositionItem1.price < IndustryPositionItem2.price ? 1
                : (IndustryPositionItem1.price > IndustryPositionItem2.price ? -1 : 0);
    }
}
