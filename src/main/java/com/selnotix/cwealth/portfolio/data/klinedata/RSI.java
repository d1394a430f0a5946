package com.selnotix.cwealth.portfolio.data.klinedata;

/**
 * Boxed, so each value may be null.
 */
public class RSI {
	public Float rsi1;	//rsi数值
	public Float rsi2;	//rsi数值
	public Float rsi3;	//rsi数值
}
