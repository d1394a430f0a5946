/*
 * Holds one row of AddtionalIssueAdapter data: its string values, which start as an empty list,
 * plus its table section and type. toString prints those three and leaves out the owning adapter.
 */
package com.selnotix.cwealth.adapter.portfolio;

import java.util.ArrayList;
import java.util.List;

class ItemData2 {
    public List<String> values;
    public AddtionalIssueAdapter.Table tableSection;
    public AddtionalIssueAdapter.Type type;
    final AddtionalIssueAdapter owner;

    ItemData2(AddtionalIssueAdapter addtionalIssueAdapter) {
        owner = addtionalIssueAdapter;
        values = new ArrayList<String>();
    }
    
    @Override
    public String toString() {
        return "ItemData [values=" + values + ", tableSection=" + tableSection
                + ", type=" + type + "]";
    }
}
