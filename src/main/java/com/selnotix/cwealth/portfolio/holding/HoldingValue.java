package com.selnotix.cwealth.portfolio.holding;

/**
 * Plain value holder. The no-arg constructor leaves price and amount at 0.0 and count at 0.
 */
public class HoldingValue {
    private double price;
    private double amount;
    private int count;

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public HoldingValue(double price, double amount, int count) {
        this.price = price;
        this.amount = amount;
        this.count = count;
    }

    public HoldingValue() {
    }
}
