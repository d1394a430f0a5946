/*
 * Groups NewStock entries under one date string. The list starts empty rather than null, so
 * callers can add to it before any data is assigned.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 新股日历详情列表
 * 
 * 
 */
public class NewStockListForCalendar implements Serializable {

	private static final long serialVersionUID = -848307303406805510L;
	public String date;
	public List<NewStock> data = new ArrayList<>();

	@Override
	public String toString() {
		// The text is labelled NewStockCalendar and stockDetail, not with the class and field
		// names.
		return "NewStockCalendar [date=" + date + ", stockDetail=" + data + "]";
	}
}
