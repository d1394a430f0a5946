/*
 * Pairs a date kept as text with a float amount, as a Serializable class with only public fields.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class Amount implements Serializable {
	
	private static final long serialVersionUID = 2302685495087877407L;
	public String date;
	public float amount;
	@Override
	public String toString() {
		return "Amount [date=" + date + ", amount=" + amount + "]";
	}
}
