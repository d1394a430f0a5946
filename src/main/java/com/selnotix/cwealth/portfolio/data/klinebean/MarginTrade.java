package com.selnotix.cwealth.portfolio.data.klinebean;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps serialized instances readable after compatible changes.
 */
public class MarginTrade implements Serializable{
	/**
	 * 融资融券
	 */
	private static final long serialVersionUID = 4333252797931010366L;
	public long[] date;
	public long[] rzye;
	public float[] rzye_updown_percent;
}
