package com.selnotix.cwealth.portfolio.data.bean;

/**
 * Every field is kept as the received string, including rates, percentages and dates, so callers
 * parse them. Renaming a field breaks JSON mapping.
 */
public class NewStockRecentEarningsResult {
	public String success_rate;
	public String list_date;
	public String updown_percent;
	public String name;
	public String code;
	public String uniq_key;
	
	@Override
	public String toString() {
		return "NewStockRecentEarningsDataRaw [success_rate=" + success_rate + ", list_date=" + list_date
				+ ", updown_percent=" + updown_percent + ", name=" + name + ", code=" + code + ", uniq_key=" + uniq_key + "]";
	}
	
	
}
