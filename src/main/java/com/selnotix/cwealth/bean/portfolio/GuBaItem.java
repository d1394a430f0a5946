/*
 * Holds one entry with its author's avatar, nickname and level, plus counts of likes, replies and
 * views. Most fields are text, including fans_count, posts_count and status, while the user level
 * and the three counts are ints. toString prints every field, though not in declaration order.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class GuBaItem implements Serializable {
	
	private static final long serialVersionUID = -8268852729903515124L;
	
	public String uniq_key;
	public String id;
	public String user_avatar;
	public String user_nickname;
	public int user_level;
	public String name;
	/**
	 * fans_count and posts_count are strings, so they must be parsed before any arithmetic or
	 * numeric sort.
	 */
	public String fans_count;
	public String posts_count;
	public String prd_type;
	public String guba_id;
	public String code;
	public String family;
	public String last_modified;
	public String abstracts;
	public String last_reply_time;
	public String post_id;
	public String post_time;
	public String provider;
	/**
	 * These three counts are ints and stay at 0 when they are never set.
	 */
	public int like_count;
	public int reply_count;
	public int view_count;
	public String status;
	public String title;
	public String type;
	public String url;
	@Override
	public String toString() {
		return "GuBaItem [uniq_key=" + uniq_key + ", id=" + id + ", name="
				+ name + ", fans_count=" + fans_count + ", posts_count="
				+ posts_count + ", prd_type=" + prd_type + ", code=" + code
				+ ", family=" + family + ", last_modified=" + last_modified
				+ ", abstracts=" + abstracts + ", guba_id=" + guba_id
				+ ", last_reply_time=" + last_reply_time + ", post_id="
				+ post_id + ", post_time=" + post_time + ", provider="
				+ provider + ", like_count=" + like_count + ", reply_count="
				+ reply_count + ", view_count=" + view_count + ", status="
				+ status + ", title=" + title + ", type=" + type + ", url="
				+ url + ", user_avatar=" + user_avatar + ", user_level="
				+ user_level + ", user_nickname=" + user_nickname + "]";
	}
	
}
