/*
 * Holds only an error number and message, both boxed and possibly null.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public class StockBets{
	public Integer errorNo;
	public String errorMsg;
}
