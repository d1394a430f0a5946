/*
 * Orders industry position items by descending income for IndustryPositionActivity. compare casts
 * both arguments and delegates to compareByIncomeDesc, which mirrors the ascending version with
 * the signs flipped.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class IncomeDescComparator implements Comparator {

    final IndustryPositionActivity activity;

    IncomeDescComparator(IndustryPositionActivity activity) {

        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByIncomeDesc((IndustryPositionItem) lhs, (IndustryPositionItem) rhs);
    }

    /**
     * For incomes 5 and 8 this returns 1, so the item with 8 sorts ahead of 5, the reverse of the
     * ascending comparator.
     */
    public int compareByIncomeDesc(IndustryPositionItem IndustryPositionItem1, IndustryPositionItem IndustryPositionItem2) {
        // Equal incomes give 0, so tied items compare as equal.
        return IndustryPositionItem1.income < IndustryPositionItem2.income ? 1
                : (IndustryPositionItem1.income > IndustryPositionItem2.income ? -1 : 0);
    }
}
