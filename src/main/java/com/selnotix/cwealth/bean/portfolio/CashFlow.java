/*
 * Holds four InOutFlow values, with no methods and no toString override.
 */
package com.selnotix.cwealth.bean.portfolio;

public class CashFlow {
	public InOutFlow big_positive_flow;
	public InOutFlow big_negative_flow;
	public InOutFlow small_positive_flow;
	public InOutFlow small_negative_flow;
}
