/*
 * Holds one bid-side level as a nullable price and volume.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

/**
 * 买盘数据
 */

public class Bid  {


    
    public Float price;


    
    public Integer volume;

}
