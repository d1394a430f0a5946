package com.selnotix.cwealth.portfolio.data.bean;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.List;

/**
 * Response wrapper whose data list holds one entry per stock. Field names must match the JSON
 * keys.
 */
public class NewStockRecentEarningsRawResult extends BaseResult {
	private static final long serialVersionUID = -1942669890492340630L;
	public List<NewStockRecentEarningsResult> data;

	@Override
	public String toString() {
		return "NewStockRecentEarningsRawResult [data=" + data + "]";
	}
	
}
