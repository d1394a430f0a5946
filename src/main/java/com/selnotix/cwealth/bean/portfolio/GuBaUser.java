/*
 * Holds a user's id, names and age as text, an int influence level and a boolean flag. toString
 * prints only the nickname and the level, under the label PostUser.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class GuBaUser implements Serializable {
	
	private static final long serialVersionUID = 29764393743676499L;
	public String user_id;
	public String user_name;
	public String user_nickname;
	public int user_influ_level;
	public boolean user_is_majia;
	public String user_age;
	@Override
	public String toString() {
		return "PostUser [user_nickname=" + user_nickname
				+ ", user_influ_level=" + user_influ_level + "]";
	}
	
}
