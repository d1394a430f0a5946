package com.selnotix.cwealth.portfolio.data.klinebean;

/**
 * Latest minute quote. The intraday series sit in line.
 */
public class MinuteData {
	public String time;
	public float price;
	public float updown_percent;
	public MinuteDataHistory line;
}
