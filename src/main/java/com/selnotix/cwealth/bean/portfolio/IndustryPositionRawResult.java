/*
 * Wraps one IndustryPositionData as the public data field of a BaseResult subclass, and toString
 * prints only that field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * @Description 行业地位
 */
public class IndustryPositionRawResult extends BaseResult {
	private static final long serialVersionUID = 2895185084024226249L;
	public IndustryPositionData data;
	@Override
	public String toString() {
		return "IndustryPositionRawResult [data=" + data + "]";
	}
	
}
