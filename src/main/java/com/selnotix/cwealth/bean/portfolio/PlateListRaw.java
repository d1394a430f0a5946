/*
 * BaseResult response that holds PlateListItem rows in a list that starts empty; because items
 * compare by uniq_key, contains and indexOf on this list match by key.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品短讯中，热门板块/行业板块列表，对应item为{@link PlateListItem}
 * 
 * 
 */
public class PlateListRaw extends BaseResult {

	private static final long serialVersionUID = 4295764020285324269L;
	public List<PlateListItem> data = new ArrayList<>();
}
