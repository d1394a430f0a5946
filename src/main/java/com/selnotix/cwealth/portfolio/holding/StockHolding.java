package com.selnotix.cwealth.portfolio.holding;

/**
 * Plain holding record. The no-arg constructor leaves code null, weight at 0.0 and shares at 0.
 */
public class StockHolding {
    private String code;
    private double weight;
    private int shares;

    public StockHolding(String code, double weight, int shares) {
        this.code = code;
        this.weight = weight;
        this.shares = shares;
    }

    public StockHolding() {
    }

    public String getCode() {
        return code;
    }

    public double getWeight() {
        return weight;
    }

    public int getShares() {
        return shares;
    }
}
