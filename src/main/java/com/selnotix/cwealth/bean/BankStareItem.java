package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * A stared (followed) bank product with its notice settings. event and event_date are not sent by
 * the server: the list screen fills them with the next coming event of the product.
 */
public class BankStareItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;

    public String item_id;

    public String item_type;

    public String item_name;

    public String expire_date;

    public BankStareItemExtra extra_data;

    /**
     * Null until the list screen fills it, and toString leaves both event fields out.
     */
    public String event;

    public String event_date;

    @Override
    public String toString() {
        return "BankStareItem [id=" + id + ", item_id=" + item_id + ", item_type=" + item_type + ", item_name="
                + item_name + ", expire_date=" + expire_date + ", extra_data=" + extra_data + "]";
    }

}
