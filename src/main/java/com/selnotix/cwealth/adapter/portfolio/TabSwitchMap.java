/*
 * Builds a static int table indexed by FinancialDataActivity.Tab ordinal, giving zyzb, lrb, zcfzb
 * and xjllb the case numbers 1 to 4; entries for any other tab stay 0.
 */
package com.selnotix.cwealth.adapter.portfolio;

import com.selnotix.cwealth.portfolio.ui.FinancialDataActivity;

// Maps each tab's ordinal to its switch case index
class TabSwitchMap {
    static final int[] $SwitchMap$com$selnotix$cwealth$portfolio$ui$FinancialDataActivity$Tab = new int[FinancialDataActivity.Tab.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for a constant missing at run
        // time skips only that entry, leaving it 0, instead of failing class initialization.
        try {
            $SwitchMap$com$selnotix$cwealth$portfolio$ui$FinancialDataActivity$Tab[FinancialDataActivity.Tab.zyzb.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnotix$cwealth$portfolio$ui$FinancialDataActivity$Tab[FinancialDataActivity.Tab.lrb.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnotix$cwealth$portfolio$ui$FinancialDataActivity$Tab[FinancialDataActivity.Tab.zcfzb.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$selnotix$cwealth$portfolio$ui$FinancialDataActivity$Tab[FinancialDataActivity.Tab.xjllb.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
