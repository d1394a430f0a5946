/*
 * Serializable extra data for a watch-list entry: code, family, product type and a version string.
 * The fields can be set one by one or all at once through the four-argument constructor.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class StockStareItemExtras implements Serializable {


    private static final long serialVersionUID = 6119025604843805247L;
    public String code;
    public String family;
    public String prd_type;
    public String version;

    public StockStareItemExtras() {
        super();
    }

    /**
     * Copies the four arguments in the order given and stores nulls as they come.
     */
    public StockStareItemExtras(String code, String family, String prd_type, String version) {
        super();
        this.code = code;
        this.family = family;
        this.prd_type = prd_type;
        this.version = version;
    }

    @Override
    public String toString() {
        return "StockStareItemExtras [code=" + code + ", family=" + family + ", prd_type=" + prd_type + ", version="
                + version + "]";
    }


}
