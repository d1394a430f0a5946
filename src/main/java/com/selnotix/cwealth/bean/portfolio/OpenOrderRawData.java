/*
 * BaseResult response that carries open orders as OpenOrderData entries; the list starts empty and
 * toString prints only that list.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的->当前委托
 * 
 * 
 */
public class OpenOrderRawData extends BaseResult {

	private static final long serialVersionUID = 6147248357953054474L;
	public List<OpenOrderData> data = new ArrayList<>();

	@Override
	public String toString() {
		return "OpenOrderRawData [data=" + data + "]";
	}

}
