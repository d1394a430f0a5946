/*
 * Extends BaseResult with a single text field, msg, which is the only field toString prints.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class CancelOrderReturnData extends BaseResult {

	private static final long serialVersionUID = 6919197660354118295L;
	
	public String msg;

	@Override
	public String toString() {
		return "CancelOrderReturnData [msg=" + msg + "]";
	}
	
}
