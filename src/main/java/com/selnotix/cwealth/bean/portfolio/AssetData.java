/*
 * Groups an account's asset figures as floats with its trade record, its order and a list of
 * current holdings. The class only stores these values and computes none of them itself.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 资产信息
 */
public class AssetData implements Serializable {

	private static final long serialVersionUID = 1986185718625741849L;
	
	public float init_asset;
	public float total_asset;
	public float prev_total_asset;
	public float available_asset;
	public float hold_value;
	public TradeRecordData trade_record;
	/**
	 * Starts as an empty list, so a new object reports no holdings rather than null until the
	 * field is reassigned.
	 */
	public List<CurrentHoldBean> current_hold = new ArrayList<CurrentHoldBean>();
	public Order order;
	
	@Override
	public String toString() {
		return "AssetData{" +
				"init_asset=" + init_asset +
				", total_asset=" + total_asset +
				", prev_total_asset=" + prev_total_asset +
				", available_asset=" + available_asset +
				", hold_value=" + hold_value +
				", trade_record=" + trade_record +
				", current_hold=" + current_hold +
				", order=" + order +
				'}';
	}
}
