/*
 * Holds identifying text fields plus a list of header strings and a list of Table objects. Both
 * lists start empty rather than null when the object is constructed.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 主要指标 
 */
public class FinancialData {
	public String uniq_key;
	public String name;
	public String quater_date;
	public String data_type;
	public List<String> page_head = new ArrayList<String>();
	public List<Table> tables = new ArrayList<Table>();
	
	@Override
	public String toString() {
		return "FinancialData [uniq_key=" + uniq_key + ", name=" + name
				+ ", quater_date=" + quater_date + ", data_type=" + data_type
				+ ", page_head=" + page_head + ", tables=" + tables + "]";
	}
}
