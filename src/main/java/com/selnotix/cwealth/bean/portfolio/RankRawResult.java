/*
 * BaseResult response that wraps one RankResult in data; toString prints only data, which may be
 * null.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * 上海/深证板块的列表页数据
 *
 */
public class RankRawResult extends BaseResult {

	private static final long serialVersionUID = 6840416087430908546L;
	public RankResult data;

	@Override
	public String toString() {
		return "RankRawResult [data=" + data + "]";
	}
	
}
