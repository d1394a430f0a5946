/*
 * Wraps one FundDetails with a text type beside it, and toString prints data but leaves out type.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class FundDetailsRaw extends BaseResult {

	private static final long serialVersionUID = 1951291276145354463L;
	
	public FundDetails data;
	public String type;
	
	@Override
	public String toString() {
		return "FundDetailsRaw [data=" + data + "]";
	}

}
