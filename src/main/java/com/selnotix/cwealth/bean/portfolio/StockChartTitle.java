/*
 * Chart header for one product: its identity, price, volume and a time string.
 */
package com.selnotix.cwealth.bean.portfolio;

public class StockChartTitle {
    public String family;
    public float price;
    public String code;
    public String prd_type;
    public String time;
    public long volume;
    public String name;
}
