package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * One row of the bank product list: the product and its seq, the paging cursor sent back to get
 * the rows after it.
 */
public class BankFinancialProductResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text; send it back exactly as received rather than as a number.
     */
    public String seq;

    public BankFinancialProduct data;

    @Override
    public String toString() {
        return "BankFinancialProductResult [seq=" + seq + ", data=" + data + "]";
    }

}
