/*
 * Holds two text fields, key and type, as a Serializable value whose toString prints both.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class ColorMsgForTabInRank implements Serializable {
	
	private static final long serialVersionUID = 7824867808493250102L;
	public String key;
	public String type;
	
	@Override
	public String toString() {
		return "ColorMsgForTabInRank [key=" + key + ", type=" + type + "]";
	}
}
