/*
 * Lists short-term funds in the shared short-financial row layout, with one or two short-name
 * lines and the seven-day rate plus a percent sign. The list comes from the constructor or from
 * setFunds, which also redraws the list. getView inflates each row once, keeps its views in a
 * ShortTermFundViewHolder tag and rebinds them when the row is recycled. The issuer line is made
 * invisible rather than gone, so it still holds its space in the row.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.ShortTermFund;

import java.util.List;

/**
 * 短期基金项目Adapter
 */
public class ShortTermFundAdapter extends BaseAdapter {

	// 上下文
	private Context context;
	// 短期基金列表
	private List<ShortTermFund> funds;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param funds 短期基金对象
	 */
	public ShortTermFundAdapter(Context context, List<ShortTermFund> funds) {
		// The list is stored without a null check, and getCount calls size() on it directly.
		this.context = context;
		this.funds = funds;
	}

	/**
	 * 刷新数据
	 * 
	 * @param funds 数据实体
	 */
	public void setFunds(List<ShortTermFund> funds) {
		this.funds = funds;
		// Makes the list call getCount and getView again for the new data.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return funds.size();
	}

	@Override
	public Object getItem(int position) {
		return funds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShortTermFundViewHolder holder = null;
		// ListView的滑动切换
		if (null == convertView) {
			holder = new ShortTermFundViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_short_financial, null);
			
			// 初始化视图
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_1);
			holder.subNameView = (TextView) convertView.findViewById(R.id.tv_name_2);
			holder.bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.rateView = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_short_item);
			
			//赋值
			convertView.setTag(holder);
		} else {
			holder = (ShortTermFundViewHolder) convertView.getTag();
		}

		// 设置内容
		if (!TextUtils.isEmpty(funds.get(position).short_name.get(0))) {
			// The name is written only when the first short name is non-empty, otherwise the view
			// keeps its old text; index 0 must exist.
			holder.nameView.setText(funds.get(position).short_name.get(0));
		}
		if (funds.get(position).short_name.size() >= 2) {
			// Both branches set visibility because recycled rows keep the previous state; a fund
			// with two names shows the second line.
			holder.subNameView.setVisibility(View.VISIBLE);
			holder.subNameView.setText(funds.get(position).short_name.get(1));
		} else {
			holder.subNameView.setVisibility(View.GONE);
		}

		//收益来源
		holder.bankNameView.setVisibility(View.INVISIBLE);
		
		// The rate is shown as received with a percent sign appended, so 2.1 becomes 2.1%.
		holder.rateView.setText(funds.get(position).seven_days_rate + "%");

		return convertView;
	}
}
