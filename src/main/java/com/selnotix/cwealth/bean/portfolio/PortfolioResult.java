/*
 * Serializable payload that pairs a time string with Portfolio entries. The list starts empty, and
 * because Portfolio equals by uniq_key, entries with duplicate keys count as equal elements.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 * 
 * 
 */
public class PortfolioResult implements Serializable {

	private static final long serialVersionUID = -8268852729903515124L;
	public String time;
	public List<Portfolio> list = new ArrayList<>();

	@Override
	public String toString() {
		return "PortfolioResult [time=" + time + ", list=" + list + "]";
	}
}
