/*
 * Pairs an expiry date string with calendar groups, each a NewStockListForCalendar holding a date
 * and its NewStock entries; the outer list starts empty, and toString nests each group's own text.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 新股策略列表
 * 
 * 
 */
public class NewStockStrategyForCalendar implements Serializable {

	private static final long serialVersionUID = -848307303406805510L;
	public String expire_date;
	public List<NewStockListForCalendar> extra_data = new ArrayList<>();

	@Override
	public String toString() {
		return "NewStockStrategyForCalendar [expire_date=" + expire_date
				+ ", extra_data=" + extra_data + "]";
	}

}
