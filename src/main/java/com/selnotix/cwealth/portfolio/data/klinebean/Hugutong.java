package com.selnotix.cwealth.portfolio.data.klinebean;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps serialized instances readable after compatible class changes.
 */
public class Hugutong implements Serializable{
	private static final long serialVersionUID = -7472587848836704329L;
	public long[] date;
	public float[] cash_inflow_updown_percent;
	public long[] cash_inflow_updown_price;
	public long[] cash_inflow;
	public long day_limit;
}
