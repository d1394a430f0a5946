/*
 * Repeats StockStareItem's fields with an added success flag, for the entries in
 * StockStareReturnRaw's details list. It defines no equals or hashCode.
 */
package com.selnotix.cwealth.bean.portfolio;

public class StockStareReturnItem {

    @Override
    public String toString() {
        return "StockStareReturnItem [success=" + success + ", item_id=" + item_id + ", item_type=" + item_type
                + ", item_name=" + item_name + ", expire_date=" + expire_date + ", id=" + id + ", extra_data="
                + extra_data + ", item_order=" + item_order + "]";
    }

    /**
     * A boxed Boolean, so it may be null as well as true or false, and unboxing a null throws
     * NullPointerException.
     */
    public Boolean success;
    public String item_id;
    public String item_type;
    public String item_name;
    public String expire_date;
    public int id;
    public StockStareItemExtras extra_data;
    public int item_order;

}
