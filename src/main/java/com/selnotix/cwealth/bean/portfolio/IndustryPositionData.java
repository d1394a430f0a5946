/*
 * Holds identifying text and a title with a list of IndustryPositionItem rows, and that list
 * starts empty rather than null.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业地位数据列表
 */
public class IndustryPositionData {
	public String uniq_key;
	public String name;
	public String title;
	public List<IndustryPositionItem> list = new ArrayList<IndustryPositionItem>();
	
	@Override
	public String toString() {
		return "IndustryPositionData [uniq_key=" + uniq_key + ", name=" + name
				+ ", title=" + title + ", list=" + list + "]";
	}
	
}
