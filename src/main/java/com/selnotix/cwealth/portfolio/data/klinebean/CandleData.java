package com.selnotix.cwealth.portfolio.data.klinebean;

/**
 * One instrument's current quote. The per-period series sit in line.
 */
public class CandleData {
	public String code;
	public String family;
	public String name;
	public String prd_type;
	public String time;
	public float price;
	public float yest_close_price;
	public String uniq_key;
	public long volume;// 成交量
	public CandleDataHistory line;
}
