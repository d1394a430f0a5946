/*
 * Boxed average price, volume and ccl values, any of which may be null.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public class MAKline {
	public Float avgPrice;//	均价数据
	public Long volume;//	成交量数据
	public Integer ccl;	
}
