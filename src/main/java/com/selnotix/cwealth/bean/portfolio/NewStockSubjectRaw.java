/*
 * Extends BaseResult with a list of NewStockSubject entries that starts empty rather than null
 * until it is replaced.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 上证/深证新股申购数据
 * 
 */
public class NewStockSubjectRaw extends BaseResult {

	private static final long serialVersionUID = 3816963899077725921L;
	public List<NewStockSubject> data = new ArrayList<>();

}
