/*
 * Plain record of one news item with three string ids, a title, a digest and a time; toString
 * prints all six fields, and with no equals, instances compare by identity.
 */
package com.selnotix.cwealth.bean.portfolio;

public class News {

	public String id;
	public String news_id;
	public String notice_id;
	public String title;
	public String digest;
	public String time;

	@Override
	public String toString() {
		return "News [id=" + id + ", news_id=" + news_id + ", notice_id="
				+ notice_id + ", title=" + title + ", digest=" + digest
				+ ", time=" + time + "]";
	}
}
