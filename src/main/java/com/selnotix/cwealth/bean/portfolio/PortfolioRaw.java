/*
 * BaseResult response that wraps one PortfolioResult in data, which stays null until assigned.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * 我的关注
 * 
 * 
 */
public class PortfolioRaw extends BaseResult {

	private static final long serialVersionUID = 6616440544622398474L;
	public PortfolioResult data;
}
