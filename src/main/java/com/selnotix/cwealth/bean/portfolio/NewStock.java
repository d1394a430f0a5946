/*
 * Serializable record for one new stock issue, with a name, a code, an issue date string, a float
 * price and an int bid amount; toString prints every field in declaration order.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class NewStock implements Serializable {

	private static final long serialVersionUID = 6100550054045978814L;
	public String name;
	public String code;
	public String issue_date;
	public float price;
	public int bid_amount;

	@Override
	public String toString() {
		return "NewStock [name=" + name + ", code=" + code + ", issue_date="
				+ issue_date + ", price=" + price + ", bid_amount="
				+ bid_amount + "]";
	}
}
