/*
 * Plain record of one subscription item: name, code, issue date, float price and several int
 * quantities, with no toString or equals.
 */
package com.selnotix.cwealth.bean.portfolio;

/**
 * 上证/深证新股申购数据
 * 
 */
public class NewStockSubject {

	public String name;
	public String code;
	public String issue_date;
	public float price;
	public int est_price;
	public int amount;
	public int purchase_ceiling;
	public int est_ceiling;
	public int amount_online;
}
