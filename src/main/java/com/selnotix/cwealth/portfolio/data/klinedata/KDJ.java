/*
 * Holds the K, D and J values, each a nullable Float.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public class KDJ {

    public Float k;
    public Float d;
    public Float j;

}
