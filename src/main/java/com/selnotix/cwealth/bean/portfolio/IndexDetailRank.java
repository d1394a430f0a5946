/*
 * Holds a title, rank type, default order and icon as text, with a list of Stock that starts
 * empty. toString prints all five fields.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

public class IndexDetailRank {
	public String title;
	public String rank_type;
	public String default_order;
	public List<Stock> list = new ArrayList<Stock>();
	public String icon;
	
	@Override
	public String toString() {
		return "IndexDetailRank [title=" + title + ", rank_type=" + rank_type
				+ ", default_order=" + default_order + ", list=" + list
				+ ", icon=" + icon + "]";
	}
	
	
}
