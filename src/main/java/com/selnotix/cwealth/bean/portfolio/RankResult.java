/*
 * List-page payload for a ranking, holding an id, a name and a time, three lists of per-field
 * settings, a default order index kept as a String, and the Stock rows. Every list starts empty
 * rather than null. The per-field lists are separate, and nothing here keeps their lengths equal
 * to each other or to the Stock rows.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * 上海/深证板块的列表页数据
 * 
 */
public class RankResult {

	/**
	 * 板块id
	 */
	public int rank_id;
	/**
	 * 板块名称
	 */
	public String rank_name;
	/**
	 * 数据产生时间（yyyyMMddHHmmss）
	 */
	public String time;
	/**
	 * 字段key值的属性列表
	 */
	public List<String> field_name = new ArrayList<>();
	/**
	 * 涨的颜色属性列表
	 */
	public List<Integer> add_percent = new ArrayList<>();
	/**
	 * 位数 属性列表
	 */
	public List<Integer> plus_minus = new ArrayList<>();
	/**
	 * 默认排序字段的下标
	 */
	public String default_order;
	/**
	 * 板块数据信息
	 */
	public List<Stock> list = new ArrayList<>();

	@Override
	public String toString() {
		return "RankResult [rank_id=" + rank_id + ", rank_name=" + rank_name
				+ ", time=" + time + ", field_name=" + field_name
				+ ", add_percent=" + add_percent + ", plus_minus=" + plus_minus
				+ ", default_order=" + default_order + ", list=" + list + "]";
	}

}
