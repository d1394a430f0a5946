package com.selnotix.cwealth.portfolio.data.bean;

/**
 * Field names match the response JSON keys, so renaming one breaks the Gson mapping.
 */
public class StockNotifyData {
	public String uniq_key;
	public float high_price;
	public float low_price;
	public float updown_percent;
	public int new_notice;
	@Override
	public String toString() {
		return "StockNotifyData [uniq_key=" + uniq_key + ", high_price=" + high_price + ", low_price=" + low_price + ", updown_percent=" + updown_percent + ", new_notice=" + new_notice + "]";
	}
	
	
}
