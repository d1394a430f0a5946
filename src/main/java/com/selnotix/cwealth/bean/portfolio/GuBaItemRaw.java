/*
 * Wraps one GuBaItemResult as the public data field of a BaseResult subclass, and toString prints
 * only that field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class GuBaItemRaw extends BaseResult{

	private static final long serialVersionUID = 8089931003517876143L;
	
	public GuBaItemResult data;

	@Override
	public String toString() {
		return "GuBaItemRaw [data=" + data + "]";
	} 
	
}
