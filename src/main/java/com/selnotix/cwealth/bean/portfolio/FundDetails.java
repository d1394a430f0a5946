/*
 * Collects quote data for one instrument: identifying text, an int status, prices as floats, ask1
 * and bid1 with their volumes, and lists of StockSpecialFocus and Notice entries. Both lists begin
 * empty, and toString prints every field in declaration order.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

public class FundDetails {
	public String time;
	public String cache_time;
	public String uniq_key;
	public String code;
	public String name;
	public String family;
	public String prd_type;
	/**
	 * Prices and volumes are floats, which hold about seven significant digits, so large figures
	 * such as turnover lose precision.
	 */
	public float price;
	public int status;
	public float updown_percent;
	public float updown_price;
	public float open_price;
	public float yest_close_price;
	public float high_price;
	public float low_price;
	public float turnover;
	public float ask1;
	public float askvol1;
	public float bid1;
	public float bidvol1;
	public List<StockSpecialFocus> focus = new ArrayList<StockSpecialFocus>();
	public List<Notice> notice_list = new ArrayList<Notice>();
	/**
	 * margin_trade is plain text here, while MarketResult has a field of the same name typed as a
	 * MarginTrade object.
	 */
	public String margin_trade;
	
	@Override
	public String toString() {
		return "FundDetails [time=" + time + ", cache_time=" + cache_time
				+ ", uniq_key=" + uniq_key + ", code=" + code + ", name="
				+ name + ", family=" + family + ", prd_type=" + prd_type
				+ ", price=" + price + ", status=" + status
				+ ", updown_percent=" + updown_percent + ", updown_price="
				+ updown_price + ", open_price=" + open_price
				+ ", yest_close_price=" + yest_close_price + ", high_price="
				+ high_price + ", low_price=" + low_price + ", turnover="
				+ turnover + ", ask1=" + ask1 + ", askvol1=" + askvol1
				+ ", bid1=" + bid1 + ", bidvol1=" + bidvol1 + ", focus="
				+ focus + ", notice_list=" + notice_list + ", margin_trade="
				+ margin_trade + "]";
	}

}
