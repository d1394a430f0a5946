/*
 * Holds one ask-side price level as a nullable price and volume.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public class Ask{


     
     public Float price; 

     
     public Integer volume; 

}
