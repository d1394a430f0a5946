/*
 * BaseResult response that echoes the search keyword and holds a list of SearchResult hits that
 * starts empty; hits with the same four identity fields compare equal.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 bean
 * 
 * 
 */
public class SearchResultRaw extends BaseResult {

	private static final long serialVersionUID = -6549795850111446435L;
	public String keyword;
	public List<SearchResult> data = new ArrayList<>();

}
