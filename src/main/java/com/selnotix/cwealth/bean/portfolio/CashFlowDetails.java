/*
 * Pairs a code, a name and an integer status with one MoneyFlow value, and has no methods of its
 * own.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;

public class CashFlowDetails implements Serializable {

	private static final long serialVersionUID = -3325086980572790497L;
	public String code;
	public String name;
	public int status;
	public MoneyFlow money_flow;
}
