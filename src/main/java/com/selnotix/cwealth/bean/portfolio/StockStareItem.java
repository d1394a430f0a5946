/*
 * Serializable watch-list entry: an item id, type and name, an expiry string, a numeric id, an
 * order, and StockStareItemExtras. Two entries count as equal when item_id and item_name both
 * match, and every other field is ignored.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class StockStareItem implements Serializable {

    @Override
    public String toString() {
        return "StockStareItem [item_id=" + item_id + ", item_type=" + item_type + ", item_name=" + item_name
                + ", expire_date=" + expire_date + ", id=" + id + ", extra_data=" + extra_data + ", item_order="
                + item_order + "]";
    }

    private static final long serialVersionUID = 4858386635399018608L;
    public String item_id;//uniq_key
    public String item_type;//条目类别
    public String item_name;//条目名
    public String expire_date;//到期时间
    public int id;
    public StockStareItemExtras extra_data;
    public int item_order;

    public StockStareItem() {
        super();
    }

    public StockStareItem(String item_id, String item_type, String item_name, String expire_date, int id, StockStareItemExtras extra_data, int item_order) {
        super();
        this.item_id = item_id;
        this.item_type = item_type;
        this.item_name = item_name;
        this.expire_date = expire_date;
        this.id = id;
        this.extra_data = extra_data;
        this.item_order = item_order;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StockStareItem that = (StockStareItem) o;

        // Each negated clause is true when the field is null on both sides or the strings are
        // equal. So two entries with item_id "A" and item_name "B" are equal even when their id,
        // expire_date or item_order differ.
        return !(item_id != null ? !item_id.equals(that.item_id) : that.item_id != null) && !(item_name != null ? !item_name.equals(that.item_name) : that.item_name != null);

    }

    @Override
    public int hashCode() {
        // Hashes item_id alone, with 0 when it is null. This meets the equals contract, because
        // equal entries always share item_id.
        int result = item_id != null ? item_id.hashCode() : 0;
        return result;
    }
}
