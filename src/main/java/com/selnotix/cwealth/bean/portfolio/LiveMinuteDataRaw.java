/*
 * Wraps one MinuteDataHistory from the klinebean package as the data field of a BaseResult
 * subclass.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;
import com.selnotix.cwealth.portfolio.data.klinebean.MinuteDataHistory;

public class LiveMinuteDataRaw extends BaseResult {
	private static final long serialVersionUID = 5743471458429030892L;
	
	public MinuteDataHistory data;
}
