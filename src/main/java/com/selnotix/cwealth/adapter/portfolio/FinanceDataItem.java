/*
 * Holds one row's label, value, header and shading flags, plus the FinanceDataAdapter passed at
 * construction.
 */
package com.selnotix.cwealth.adapter.portfolio;

public class FinanceDataItem {
    String label;
    String value;
    boolean isHeader;
    boolean shaded;
    final FinanceDataAdapter adapter;

    public FinanceDataItem(final FinanceDataAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
