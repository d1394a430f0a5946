package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * 理财指数: average return rate, number of products on sale and average term in days.
 */
public class FinanceIndexData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as float: widened to double, as in String.format, 4.2f shows as 4.199999809265137.
     */
    public float rate;

    public int num;

    public int period;

    @Override
    public String toString() {
        return "FinanceIndexData [rate=" + rate + ", num=" + num + ", period=" + period + "]";
    }

}
