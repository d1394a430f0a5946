/*
 * Identity of one choosable stock: unique key, name, code, family and product type, all strings.
 * These match the identity fields ShowData begins with.
 */
package com.selnotix.cwealth.bean.business;

public class StockChoiceData {

    public String uniq_key;

    public String name;

    public String code;

    public String family;

    public String prd_type;

    @Override
    public String toString() {
        return "StockChoiceData [uniq_key=" + uniq_key + ", name=" + name + ", code=" + code + ", family=" + family + ", prd_type="
                + prd_type + "]";
    }
    
    

}
