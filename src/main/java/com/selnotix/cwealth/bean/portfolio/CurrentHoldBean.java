/*
 * Holds identifying text fields, price figures as floats and quantities as ints, and toString
 * prints every field.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

/**
 * 当前持仓实体类
 */
public class CurrentHoldBean implements Serializable {

	private static final long serialVersionUID = -7013602371498096084L;

	public String uniq_key;
	public String name;
	public String code;
	public String family;
	public String prd_type;
	/**
	 * Status is a bare int whose values are set outside this class and are not checked here.
	 */
	public int status;
	public float price;
	public float updown_percent;
	public float updown_price;
	public float cost_price;
	public float newest_value;
	/**
	 * hold_num and sell_num are ints, so counts above Integer.MAX_VALUE cannot be stored.
	 */
	public int hold_num;
	public int sell_num;
	
	@Override
	public String toString() {
		return "CurrentHoldBean [uniq_key=" + uniq_key + ", name=" + name
				+ ", code=" + code + ", family=" + family + ", prd_type="
				+ prd_type + ", status=" + status + ", price=" + price
				+ ", updown_percent=" + updown_percent + ", updown_price="
				+ updown_price + ", cost_price=" + cost_price
				+ ", newest_value=" + newest_value + ", hold_num=" + hold_num
				+ ", sell_num=" + sell_num + "]";
	}
}
