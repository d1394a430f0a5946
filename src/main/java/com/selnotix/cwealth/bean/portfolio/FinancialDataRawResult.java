/*
 * Wraps one FinancialData as the public data field of a BaseResult subclass, and toString prints
 * only that field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class FinancialDataRawResult extends BaseResult {

	private static final long serialVersionUID = -3067268395102690715L;
	
	public FinancialData data;

	@Override
	public String toString() {
		return "FinancialDataRawResult [data=" + data + "]";
	}
}
