/*
 * Holds quote data for one index: identifying text, an int status and price figures as floats. It
 * also holds up_max_num, down_max_num, up_num, down_num and equal_num as ints, and a list of
 * IndexDetailRank groups. The list starts empty, and toString prints every field.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

public class IndexDetailInfo {
	public String time;
	public String cache_time;
	public String uniq_key;
	public String prd_type;
	public String code;
	public String name;
	public String family;
	public float price;
	public int status;
	public float updown_percent;
	public float updown_price;
	public float open_price;
	public float yest_close_price;
	public float high_price;
	public float low_price;
	public float turnover;
	/**
	 * These five counts are independent ints, and no code here derives one from another.
	 */
	public int up_max_num;
	public int down_max_num;
	public int up_num;
	public int down_num;
	public int equal_num;
	/**
	 * Each IndexDetailRank entry carries its own list of Stock, so this field nests two levels of
	 * lists.
	 */
	public List<IndexDetailRank> rank_data = new ArrayList<IndexDetailRank>();
	
	@Override
	public String toString() {
		return "IndexDetailInfo [time=" + time + ", cache_time=" + cache_time
				+ ", uniq_key=" + uniq_key + ", prd_type=" + prd_type
				+ ", code=" + code + ", name=" + name + ", family=" + family
				+ ", price=" + price + ", status=" + status
				+ ", updown_percent=" + updown_percent + ", updown_price="
				+ updown_price + ", open_price=" + open_price
				+ ", yest_close_price=" + yest_close_price + ", high_price="
				+ high_price + ", low_price=" + low_price + ", turnover="
				+ turnover + ", up_max_num=" + up_max_num + ", down_max_num="
				+ down_max_num + ", up_num=" + up_num + ", down_num="
				+ down_num + ", equal_num=" + equal_num + ", rank_data="
				+ rank_data + "]";
	}
	
}
