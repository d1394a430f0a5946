package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable strategy entry with a type name, four float figures and a list of NewStock items
 * that starts empty.
 */
public class NewStockStrategy implements Serializable {

	private static final long serialVersionUID = -5397249021101546606L;
	public String type_name;
	public float invest_total;
	public float est_unit;
	public float yield;
	public float rate;

	public List<NewStock> strategy = new ArrayList<>();

	@Override
	public String toString() {
		// Prints at most the first ten strategy entries: with 25 items subList(0, 10) shows ten,
		// with 3 items it shows all three, and a null list prints null instead of throwing.
		return "NewStockStrategy [type_name=" + type_name + ", invest_total="
				+ invest_total + ", est_unit=" + est_unit + ", yield=" + yield
				+ ", rate=" + rate + ", strategy="
				+ (strategy != null ? strategy.subList(0, Math.min(strategy.size(), 10)) : null) + "]";
	}

}
