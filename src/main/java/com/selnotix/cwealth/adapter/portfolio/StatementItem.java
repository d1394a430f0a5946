package com.selnotix.cwealth.adapter.portfolio;

/**
 * One row of a statement table (lrb, zcfzb, xjllb) of FinanceDataAdapter: the page header, a
 * table title, or a row of up to three cells; shaded rows get the darker stripe.
 */
class StatementItem {
    FinanceDataAdapter.MyType type;
    String first;
    String second;
    String third;
    boolean shaded;
    /**
     * Back reference to the owning adapter; a kept item keeps the adapter alive.
     */
    final FinanceDataAdapter adapter;

    StatementItem(FinanceDataAdapter adapter) {
        this.adapter = adapter;
    }
}
