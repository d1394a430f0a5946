/*
 * Indicator kinds for the K-line sub-chart, each carrying a fixed integer code from 0 to 3.
 */
package com.selnotix.cwealth.portfolio.graphics.uiconfig;

/**
 * K线副图指标类型
 *
 */
public enum KIndexType {
    TURN_OVER(0),
    MACD(1),
    KDJ(2),
    RSI(3);


    public int code;

    KIndexType(int c) {
        code = 0;
        code = c;
    }
}
