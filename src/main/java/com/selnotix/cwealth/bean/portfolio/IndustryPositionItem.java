/*
 * Holds one row of identifying text and float metrics such as pe and market_value, plus a
 * selection flag.
 */
package com.selnotix.cwealth.bean.portfolio;

/**
 * 行业地位数据项
 */
public class IndustryPositionItem {
	public String uniq_key;
	public String name;
	public String code;
	public float price;
	public float pe;
	public float income;
	public float retained_profit;
	public float operating_income;
	public float market_value;
	
	/**
	 * isSelected is not one of the metrics. It starts false on every new object, and toString
	 * prints it along with the metrics.
	 */
	public boolean isSelected = false;
	
	@Override
	public String toString() {
		return "IndustryPositionItem [uniq_key=" + uniq_key + ", name=" + name
				+ ", code=" + code + ", price=" + price + ", pe=" + pe
				+ ", income=" + income + ", retained_profit="
				+ retained_profit + ", operating_income=" + operating_income
				+ ", market_value=" + market_value + ", isSelected="
				+ isSelected + "]";
	}
	
}
