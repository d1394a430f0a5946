/*
 * Plain record of one ranking entry with a name, an int id and an icon string, all printed by
 * toString.
 */
package com.selnotix.cwealth.bean.portfolio;

/**
 * 精选榜单
 * 
 * 
 */
public class RankItem {

	public String rank_name;

	public int rank_id;

	public String icon;

	@Override
	public String toString() {
		return "RankItem [rank_name=" + rank_name + ", rank_id=" + rank_id
				+ ", icon=" + icon + "]";
	}
}
