package com.selnotix.cwealth.portfolio.data.klinebean;

/**
 * Intraday series as arrays, alongside history_date and history_time.
 */
public class MinuteDataHistory {
	public int history_date[];
	public int history_time[];
	public float line_origin_price;
	
	/***********MINUTE_LINE*****/
	public float price[];
	public float updown_percent[];
	public float volume[];
	public String type;
}
