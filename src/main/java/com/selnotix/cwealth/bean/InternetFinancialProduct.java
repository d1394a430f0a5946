package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * 互联网理财产品: yield is the annual yield as text, cash_floor_limit the least amount in yuan,
 * liquidate how fast money can be taken out.
 */
public class InternetFinancialProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;

    public String fund;

    /**
     * All values are text, so parse yield and cash_floor_limit before any arithmetic or sorting.
     */
    public String yield;

    public String cash_floor_limit;

    public String liquidate;

    public String cash_floor_details;

    public String liquidate_details;

    @Override
    public String toString() {
        // The two details fields are left out.
        return "InternetFinancialProduct [name=" + name + ", fund=" + fund + ", yield=" + yield
                + ", cash_floor_limit=" + cash_floor_limit + ", liquidate=" + liquidate + "]";
    }

}
