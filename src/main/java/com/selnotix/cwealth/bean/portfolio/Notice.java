/*
 * Plain record of one notice with two ids, a title and a time string, all printed by toString;
 * equality is by identity.
 */
package com.selnotix.cwealth.bean.portfolio;

public class Notice {

	public String id;
	public String notice_id;
	public String title;
	public String time;

	@Override
	public String toString() {
		return "Notice [id=" + id + ", notice_id=" + notice_id + ", title="
				+ title + ", time=" + time + "]";
	}
}
