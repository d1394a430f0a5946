/*
 * Holds a row's string values, which start empty, plus table and type tags from StockHolderAdapter
 * and a reference to that adapter; toString prints all of them except the adapter.
 */
package com.selnotix.cwealth.adapter.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * StockHolderItemData
 * @description 持仓表详情数据
 */
class StockHolderItemData {


	public List<String> values;
	public StockHolderAdapter.Table table;
	public StockHolderAdapter.Type type;
	final StockHolderAdapter adapter;

	StockHolderItemData(StockHolderAdapter adapter) {
		this.adapter = adapter;
		values = new ArrayList<String>();
	}

	@Override
	public String toString() {
		return "ItemData [values=" + values + ", tableSection=" + table
				+ ", type=" + type + "]";
	}

}
