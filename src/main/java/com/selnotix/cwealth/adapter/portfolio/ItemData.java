/*
 * Holds one row's string values with its FinancialDataBaseAdapter Table section and Type; toString
 * prints all three.
 */
package com.selnotix.cwealth.adapter.portfolio;

import java.util.List;

class ItemData {
    public List<String> values;
	public FinancialDataBaseAdapter.Table tableSection;
	public FinancialDataBaseAdapter.Type type;

    @Override
    public String toString() {
        return "ItemData [values=" + values + ", tableSection=" + tableSection + ", type=" + type + "]";
    }
}
