/*
 * Ranking payload that holds Stock rows, a name, a list of key strings and a cache time string.
 * Both lists start empty, and toString prints rank_name before list.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * 上海/深证板块的列表页数据
 * 
 */
public class RankResultForNewInterface {

	public List<Stock> list = new ArrayList<>();
	public String rank_name;
	public List<String> keys = new ArrayList<>();
	public String cache_time;

	@Override
	public String toString() {
		return "RankResultForNewInterface [rank_name=" + rank_name + ", list="
				+ list + ", keys=" + keys + ", cache_time=" + cache_time + "]";
	}
}
