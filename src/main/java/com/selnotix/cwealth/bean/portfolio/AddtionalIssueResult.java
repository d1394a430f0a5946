/*
 * Holds a key and a name as text plus two Table values, and toString joins all four fields into
 * one line.
 */
package com.selnotix.cwealth.bean.portfolio;

public class AddtionalIssueResult {
	public String uniq_key;
	public String name;
	public Table zfsm;
	public Table zfjd;
	
	@Override
	public String toString() {
		return "AddtionalIssueResult [uniq_key=" + uniq_key + ", name=" + name
				+ ", zfsm=" + zfsm + ", zfjd=" + zfjd + "]";
	}
}
