/*
 * Wraps one AddtionalIssueResult as the public data field of a BaseResult subclass, and toString
 * prints only that field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * @Description 股票增发信息
 */
public class AddtionalIssueRawResult extends BaseResult {
	private static final long serialVersionUID = 3242867193430313063L;
	
	public AddtionalIssueResult data;

	@Override
	public String toString() {
		return "AddtionalIssueRawResult [data=" + data + "]";
	}
}
