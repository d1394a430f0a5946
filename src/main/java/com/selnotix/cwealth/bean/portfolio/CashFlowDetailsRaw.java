/*
 * Wraps one CashFlowDetails as the data field of a BaseResult subclass.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class CashFlowDetailsRaw extends BaseResult {

	private static final long serialVersionUID = -2218296187577054479L;

	public CashFlowDetails data;
}
