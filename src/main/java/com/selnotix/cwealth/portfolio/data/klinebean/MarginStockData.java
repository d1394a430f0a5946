package com.selnotix.cwealth.portfolio.data.klinebean;

/**
 * Names a stock together with its margin series.
 */
public class MarginStockData {
	public String name;
	public String code;
	public MarginStock margin_trade;
	@Override
	public String toString() {
		return "MarginStockData [name=" + name + ", code=" + code
				+ ", margin_trade=" + margin_trade + "]";
	}
	
}
