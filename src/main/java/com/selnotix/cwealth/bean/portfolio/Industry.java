/*
 * Holds a key, name and type as text, plus price, updown_price and updown_percent as floats.
 * toString prints all six fields, though it labels the output Plate.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class Industry implements Serializable {
	
	private static final long serialVersionUID = -2427391300744408952L;
	public String uniq_key;
	public String name;
	public String prd_type;
	public float price;
	public float updown_price;
	public float updown_percent;
	@Override
	public String toString() {
		return "Plate [uniq_key=" + uniq_key + ", name=" + name
				+ ", prd_type=" + prd_type + ", price=" + price
				+ ", updown_price=" + updown_price + ", updown_percent="
				+ updown_percent + "]";
	}
}
