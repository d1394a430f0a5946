package com.selnotix.cwealth.portfolio.data.klinebean;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps serialized instances readable after compatible changes. Every
 * series except date is float.
 */
public class TradeAccount implements Serializable{
	/**
	 * 开户数
	 */
	private static final long serialVersionUID = 7635909096929400741L;
	public long[] date;
	public float[] new_investor_updown_percent;
	public float[] trade_account_updown_percent;
	public float[] new_investor_num;
	public float[] trade_account_percent;
}
