package com.selnotix.cwealth.portfolio.data.klinebean;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * Response wrapper carrying a single MarginStockData.
 */
public class MarginStockRaw extends BaseResult{
	private static final long serialVersionUID = -8292124329641633595L;
	public MarginStockData data;
	@Override
	public String toString() {
		return "MarginStockRaw [data=" + data + "]";
	}
	
}
