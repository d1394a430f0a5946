package com.selnotix.cwealth.portfolio.data.klinedata;

public class Tick {	
	public Float price;	//价格
	/**
	 * Kept as a string holding "1", "0" or "-1", not as a number.
	 */
	public String bsflag;	//买卖方向 1：买  0：卖  -1：不明
	public Integer volume;	//成交量
	public Integer ccl;	//持仓量
	public Integer date;	//日期
	public Integer time;	//时间	
}
