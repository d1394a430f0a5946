/*
 * Holds two lists side by side: pending OpenOrderData entries in hang and HistoryRecord entries in
 * past. Both are created empty, so either can be filled on its own.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.business.HistoryRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息-->包括挂单、历史信息
 * 
 * 
 */
public class Order {

	public List<OpenOrderData> hang = new ArrayList<>();
	public List<HistoryRecord> past = new ArrayList<>();

	@Override
	public String toString() {
		return "Order{" +
				"hang=" + hang +
				", past=" + past +
				'}';
	}
}
