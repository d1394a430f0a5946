/*
 * Wraps one AssetData as the public data field of a BaseResult subclass, and toString prints only
 * that field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class AssetRawData extends BaseResult {
	private static final long serialVersionUID = -7806250847278089214L;
	
	public AssetData data;

	@Override
	public String toString() {
		return "AssetRawData [data=" + data + "]";
	}
}
