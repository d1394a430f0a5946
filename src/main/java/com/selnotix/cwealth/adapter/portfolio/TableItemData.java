/*
 * Holds one entry for TradersMustReadAdapter: a list of string values, starting empty, tagged with
 * that adapter's Table section and Type. Its toString lists all three.
 */
package com.selnotix.cwealth.adapter.portfolio;

import java.util.ArrayList;
import java.util.List;

class TableItemData {
    public List<String> values;
    public TradersMustReadAdapter.Table tableSection;
    public TradersMustReadAdapter.Type type;
    final TradersMustReadAdapter adapter;

    TableItemData(TradersMustReadAdapter adapter) {
        this.adapter = adapter;
        values = new ArrayList<String>();
    }

    @Override
    public String toString() {
        return "ItemData [values=" + values + ", tableSection=" + tableSection + ", type=" + type + "]";
    }

}
