/*
 * Holds three shareholder tables for one stock, named by uniq_key and name. Each Table is null
 * until set, and toString prints them all.
 */
package com.selnotix.cwealth.bean.portfolio;

public class StockHolderData {
    public String uniq_key;//唯一键
    public String name;
    //十大流通股东
    public Table sdltgd;
    //十大股东
    public Table sdgd;
    //基金重仓
    public Table jjcg;

    @Override
    public String toString() {
        return "StockHolderData [uniq_key=" + uniq_key + ", name=" + name + ", sdltgd=" + sdltgd + ", sdgd=" + sdgd
                + ", jjcg=" + jjcg + "]";
    }

}
