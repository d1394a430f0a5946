/*
 * Orders industry position items by ascending income for IndustryPositionActivity's sorting.
 * compare casts both arguments and hands them to compareByIncomeAsc.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndustryPositionItem;

import java.util.Comparator;

class IncomeAscComparator implements Comparator {

    final IndustryPositionActivity activity;

    IncomeAscComparator(IndustryPositionActivity activity) {

        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByIncomeAsc((IndustryPositionItem) lhs, (IndustryPositionItem) rhs);
    }

    /**
     * For incomes 5 and 8 this returns -1, so the item with 5 sorts first. Swapping the arguments
     * gives 1, which keeps the ordering symmetric.
     */
    public int compareByIncomeAsc(IndustryPositionItem IndustryPositionItem1, IndustryPositionItem IndustryPositionItem2) {
        // Equal incomes give 0, so tied items compare as equal.
        return IndustryPositionItem1.income < IndustryPositionItem2.income ? -1
                : (IndustryPositionItem1.income > IndustryPositionItem2.income ? 1 : 0);
    }
}
