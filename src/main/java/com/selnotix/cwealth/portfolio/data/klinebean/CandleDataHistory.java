package com.selnotix.cwealth.portfolio.data.klinebean;

import com.selnotix.cwealth.portfolio.data.klinedata.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-period series as arrays. event starts as an empty list, so it is non-null when the JSON
 * omits it.
 */
public class CandleDataHistory {
	public float ma5_price[];
	public float open_price[];
	public float close_price[];
	public float yest_close_price[];
	public float high_price[];
	public float low_price[];
	public float updown_percent[];
	public float ma10_price[];
	public float ma20_price[];
	public int is_date_show[];
	public float volume[];
	public long history_date[];
	public List<Event> event = new ArrayList<Event>();
}
