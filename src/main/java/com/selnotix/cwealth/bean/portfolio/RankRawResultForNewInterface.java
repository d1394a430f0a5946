/*
 * BaseResult response that wraps one RankResultForNewInterface in data, which starts null;
 * toString prints only that field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * 上海/深证板块的列表页数据
 *
 */
public class RankRawResultForNewInterface extends BaseResult {

	private static final long serialVersionUID = -533025118394778128L;

	public RankResultForNewInterface data;

	@Override
	public String toString() {
		return "RankRawResultForNewInterface [data=" + data + "]";
	}

}
