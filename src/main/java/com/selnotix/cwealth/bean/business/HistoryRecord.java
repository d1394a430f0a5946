/*
 * One past order: product type, name, code, trade type, a long timestamp, a float price, and an
 * int quantity and status.
 */
package com.selnotix.cwealth.bean.business;

/**
 * 历史委托记录
 */
public class HistoryRecord {
    public String prd_type;

    public String name;

    public String code;

    public String trade_type;

    /**
     * A long, so values beyond the int range fit here.
     */
    public long trade_timestamp;

    /**
     * Float precision, so prices with many significant digits may be rounded.
     */
    public float past_price;

    public int past_num;

    public int trade_status;

    @Override
    public String toString() {
        return "HistoryRecord [prd_type=" + prd_type + ", name=" + name + ", code=" + code + ", trade_type=" + trade_type
                + ", trust_timestamp=" + trade_timestamp + ", past_price=" + past_price + ", past_num=" + past_num + ", trade_status="
                + trade_status + "]";
    }

}
