/*
 * Adds to BaseResult an int rc and two lists of GuBaTopicCommentsResult, re and point_re. Both
 * lists stay null until assigned, and toString prints rc and both lists.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;

/**
 * @Description 股吧主题评论
 */
public class GuBaTopicCommentsRawResult extends BaseResult {

	private static final long serialVersionUID = 7948589710992088291L;

	public int rc;
	public ArrayList<GuBaTopicCommentsResult> re;
	public ArrayList<GuBaTopicCommentsResult> point_re;
	
	@Override
	public String toString() {
		return "GuBaTopicCommentsRawResult [rc=" + rc + ", re=" + re
				+ ", point_re=" + point_re + "]";
	}

}
