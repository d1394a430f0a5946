/*
 * Serializable sort setting for one tab, with a key string, a type string and a default order
 * index kept as a String; toString labels it SortDataForTabInRank.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

/**
 * 每个版块的 数据排布 对应数据items中的相关信息
 * 
 * 
 */
public class SortMsgForTabInRank implements Serializable {

	private static final long serialVersionUID = 3606500340618525439L;

	/**
	 * 字段列表
	 */
	public String key;
	/**
	 * 排序字段的数据类型
	 */
	public String type;
	/**
	 * 默认排序字段的下标
	 */
	public String default_order;

	@Override
	public String toString() {
		return "SortDataForTabInRank [key=" + key + ", type=" + type
				+ ", default_order=" + default_order + "]";
	}
	
}
