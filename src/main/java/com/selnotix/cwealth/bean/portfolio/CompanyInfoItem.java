/*
 * Holds a title, a time and a content string, all as text, and toString prints all three.
 */
package com.selnotix.cwealth.bean.portfolio;

public class CompanyInfoItem {
	public String title;
	public String time;
	public String content;
	
	@Override
	public String toString() {
		return "CompanyInfoItem [title=" + title + ", time=" + time
				+ ", content=" + content + "]";
	}
}
