/*
 * Serializable record for one open order: an int order id, name, code, type strings, an int trust
 * type, a long timestamp, and float prices and amounts. It has no equals or hashCode, so orders in
 * lists compare by identity.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

/**
 * 我的->当前委托
 * 
 * 
 */
public class OpenOrderData implements Serializable {

	private static final long serialVersionUID = -182164323695803636L;
	public int order_id;
	public String name;
	public String code;
	public String prd_type;
	public float price;
	public int trust_type;
	public String trade_type;
	public long trust_timestamp;
	public float trust_price;
	public int trust_num;
	public float freeze_cash;
	public float sys_price;

	@Override
	public String toString() {
		// sys_price is not part of this text; every other field is printed in declaration order.
		return "OpenOrderData [order_id=" + order_id + ", name=" + name
				+ ", code=" + code + ", prd_type=" + prd_type + ", price="
				+ price + ", trust_type=" + trust_type + ", trade_type="
				+ trade_type + ", trust_timestamp=" + trust_timestamp
				+ ", trust_price=" + trust_price + ", trust_num=" + trust_num
				+ ", freeze_cash=" + freeze_cash + "]";
	}
}
