/*
 * Adds to BaseResult a list of GuBaTopicItemResult in re, an int rc and an int fans count. re
 * stays null until assigned, and toString prints all three fields.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;

/**
 * @Description 股吧主题列表
 */
public class GuBaTopicItemRaw extends BaseResult{

	private static final long serialVersionUID = 8089931003517876143L;
	
	public ArrayList<GuBaTopicItemResult> re;
	public int rc;
	public int stockbar_fans_count;
	
	@Override
	public String toString() {
		return "GuBaTopicItemRaw [re=" + re + ", rc=" + rc
				+ ", stockbar_fans_count=" + stockbar_fans_count + "]";
	} 
	
}
