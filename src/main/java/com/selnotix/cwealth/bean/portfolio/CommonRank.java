/*
 * Gives a label name to a list of TabsInRankFromMarket entries.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonRank implements Serializable {

	private static final long serialVersionUID = -7222820323895351665L;
	
	public String label_name;
	/**
	 * Starts empty rather than null, so the tabs of a new object can be iterated without a null
	 * check.
	 */
	public List<TabsInRankFromMarket> tabs = new ArrayList<TabsInRankFromMarket>();
	
	@Override
	public String toString() {
		return "CommonRank [label_name=" + label_name + ", tabs=" + tabs + "]";
	}
}
