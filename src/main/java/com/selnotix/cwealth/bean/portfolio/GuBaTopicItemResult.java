/*
 * Describes one topic post: a long id, an int type, a pin flag and int counts, text fields, a
 * GuBaUser author and a nested PostGuBa board. toString prints every field of the outer class.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class GuBaTopicItemResult implements Serializable {

	private static final long serialVersionUID = -8268852729903515124L;

	/**
	 * post_id is a long here, while GuBaItem stores post_id as a string, so values do not convert
	 * directly between the two.
	 */
	public long post_id;
	public int post_type;
	public int post_top_status;//if 置顶
	public String post_title;
	public String post_content;
	public String post_ip;
	public int post_comment_count;
	public int post_click_count;
	public GuBaUser post_user;
	public PostGuBa post_guba;
	public String post_last_time;
	
	/**
	 * PostGuBa is a non-static inner class, so each instance is tied to an enclosing
	 * GuBaTopicItemResult and cannot be created without one.
	 */
	public class PostGuBa implements Serializable {
		public String stockbar_name;
		public String stockbar_external_code;
		
		@Override
		public String toString() {
			return "PostGuBa [stockbar_name=" + stockbar_name
					+ ", stockbar_external_code=" + stockbar_external_code
					+ "]";
		}
	}

	@Override
	public String toString() {
		return "GuBaTopicItemResult [post_id=" + post_id + ", post_user="
				+ post_user + ", post_guba=" + post_guba
				+ ", post_top_status=" + post_top_status + ", post_type="
				+ post_type + ", post_title=" + post_title + ", post_content="
				+ post_content + ", post_click_count=" + post_click_count
				+ ", post_comment_count=" + post_comment_count
				+ ", post_last_time=" + post_last_time + ", post_ip="
				+ post_ip + "]";
	}
	
}
