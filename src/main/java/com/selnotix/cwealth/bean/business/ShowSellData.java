/*
 * ShowData quote plus a held quantity and a sell quantity as ints.
 */
package com.selnotix.cwealth.bean.business;

public class ShowSellData extends ShowData {

    private static final long serialVersionUID = -1563600601758526879L;

    public int hold_num;

    public int sell_num;

}
