package com.selnotix.cwealth.portfolio.holding;

/**
 * Plain pie-chart slice: a label, its value and its colour. The no-arg constructor leaves title
 * null, value at 0.0 and color at 0.
 */
public class StockHolding {
    private String title;
    private double value;
    private int color;

    public StockHolding(String title, double value, int color) {
        this.title = title;
        this.value = value;
        this.color = color;
    }

    public StockHolding() {
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
