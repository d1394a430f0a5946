/*
 * Holds the reply text, ip and publish time as strings, and the replying user as a GuBaUser.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class GuBaTopicCommentsResult implements Serializable {
	
	private static final long serialVersionUID = -7402680096455402522L;
	
	public String reply_text;
	public GuBaUser reply_user;
	/**
	 * reply_ip is stored, but toString leaves it out of the printed output.
	 */
	public String reply_ip;
	public String reply_publish_time;
	@Override
	public String toString() {
		return "GuBaTopicCommentsResult [reply_text=" + reply_text
				+ ", reply_user=" + reply_user + ", reply_publish_time="
				+ reply_publish_time + "]";
	}
	
}
