/*
 * BaseResult response with two maps from string keys to lists: integer lists in data and string
 * lists in app_data; both maps start null.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.List;
import java.util.Map;

/**
 * 推荐的股票
 * 
 * 
 */
public class RecommendStock extends BaseResult {

	private static final long serialVersionUID = -7000205719158307951L;
	public Map<String, List<Integer>> data;
	public Map<String, List<String>> app_data;

	@Override
	public String toString() {
		// Only data is printed; app_data is left out.
		return "RecommendStock [data=" + data + "]";
	}

}
