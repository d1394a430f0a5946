/*
 * Orders industry position items by ascending price, using Double.compare on the two prices after
 * compare casts its arguments.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class PriceAscComparator implements Comparator {

    final IndustryPositionActivity activity;

    PriceAscComparator(IndustryPositionActivity activity) {

        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPriceAsc((IndustryPositionItem) lhs, (IndustryPositionItem) rhs);
    }

    /**
     * For prices 10.5 and 9.8, Double.compare returns a positive value, so 9.8 sorts first.
     */
    public int compareByPriceAsc(IndustryPositionItem IndustryPositionItem1, IndustryPositionItem IndustryPositionItem2) {
        // Equal prices give 0, so tied items compare as equal.
        return Double.compare(IndustryPositionItem1.price, IndustryPositionItem2.price);
    }
}
