package com.selnotix.cwealth.portfolio.data.klinebean;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * Response wrapper carrying a single MinuteData.
 */
public class MinuteDataRaw extends BaseResult{

	private static final long serialVersionUID = -1695541587730873983L;
	public MinuteData data;
}
