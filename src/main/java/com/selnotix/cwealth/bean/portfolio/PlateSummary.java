/*
 * Holds two strings, up and down, with no behaviour.
 */
package com.selnotix.cwealth.bean.portfolio;

/**
 * 股票产品短讯中，某个板块或某只基金属于的行业板块信息
 * 
 * 
 */
public class PlateSummary {

	public String up;
	public String down;
}
