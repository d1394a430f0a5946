/*
 * Serializable holder that pairs one CashFlow with a list of Amount entries; both fields are
 * public and assigned directly.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.List;

/**
 * 资金流向
 * 
 * 
 */
public class MoneyFlow implements Serializable {

	private static final long serialVersionUID = -311212120877197752L;
	public CashFlow cash_flow;
	public List<Amount> amount_flow;

}
