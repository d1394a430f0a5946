/*
 * Groups three GuBaItem lists: hot, user_stare and hot_item. Unlike several other beans here,
 * these lists start null, so each one must be checked for null before use.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.ArrayList;

public class GuBaItemResult implements Serializable {

	private static final long serialVersionUID = -6430596473588035013L;

	public ArrayList<GuBaItem> hot;
	public ArrayList<GuBaItem> user_stare;
	public ArrayList<GuBaItem> hot_item;
	@Override
	public String toString() {
		return "GuBaItemResult [hot=" + hot + ", user_stare=" + user_stare
				+ ", hot_item=" + hot_item + "]";
	}
	
}
