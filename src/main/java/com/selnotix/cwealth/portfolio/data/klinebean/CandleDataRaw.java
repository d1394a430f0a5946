package com.selnotix.cwealth.portfolio.data.klinebean;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * Response wrapper carrying a single CandleData.
 */
public class CandleDataRaw extends BaseResult{
	private static final long serialVersionUID = 3271754821049144460L;
	public CandleData data;
}
