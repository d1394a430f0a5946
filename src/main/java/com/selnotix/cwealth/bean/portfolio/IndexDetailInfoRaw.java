/*
 * Wraps one IndexDetailInfo as the data field of a BaseResult subclass.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class IndexDetailInfoRaw extends BaseResult{
	private static final long serialVersionUID = -3839266158924755417L;
	public IndexDetailInfo data;
}
