/*
 * Lists short-term bank products; each row shows one or two short-name lines, the issuer and the
 * seven-day rate with a percent sign. The list comes from the constructor or from setBanks, which
 * also redraws the list, and it must be non-null whenever the list asks for a count. getView
 * inflates the shared short-financial layout once per row, keeps its views in a
 * ShortTermBankViewHolder tag and rebinds them when the row is recycled.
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
import com.selnotix.cwealth.bean.ShortTermBank;

import java.util.List;

/**
 * 短期银行项目Adapter
 */
public class ShortTermBankAdapter extends BaseAdapter {
	
	//上下文
	private Context context;
	//银行列表
	private List<ShortTermBank> banks;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param banks 银行产品对象
	 */
	public ShortTermBankAdapter(Context context,List<ShortTermBank> banks){
		// The list is stored as given; getCount calls size() on it with no null check.
		this.context = context;
		this.banks = banks;
	}
	
	/**
	 * 刷新数据
	 * @param banks 数据实体
	 */
	public void setBanks(List<ShortTermBank> banks){
		this.banks = banks;
		// Makes the list call getCount and getView again for the new data.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShortTermBankViewHolder holder = null;
		//ListView的滑动切换
		if (null == convertView) {
			holder = new ShortTermBankViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_short_financial, null);
			
			//初始化
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_1);
			holder.subNameView = (TextView) convertView.findViewById(R.id.tv_name_2);
			holder.bankNameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.rateView = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_short_item);
			
			//赋值
			convertView.setTag(holder);
		} else {
			holder = (ShortTermBankViewHolder) convertView.getTag();
		}

		//设置内容
		if(!TextUtils.isEmpty(banks.get(position).short_name.get(0))){
			// The name is written only when the first short name is non-empty; otherwise the view
			// keeps whatever text it already had. At least one short name must exist, since index
			// 0 is read.
			holder.nameView.setText(banks.get(position).short_name.get(0));
		}
		
		if(banks.get(position).short_name.size()>=2){
			// Visibility is set on both paths because a recycled row keeps its last state; for
			// example, a product with one name hides the second line.
			holder.subNameView.setVisibility(View.VISIBLE);
			holder.subNameView.setText(banks.get(position).short_name.get(1));
		}else{
			holder.subNameView.setVisibility(View.GONE);
		}
		
		// The issuer line is shown here, unlike the fund and internet adapters, which set it
		// invisible in the same layout.
		holder.bankNameView.setVisibility(View.VISIBLE);
		holder.bankNameView.setText(banks.get(position).short_issuers);
		// Appends a percent sign to the rate as received, so 3.2 shows as 3.2%.
		holder.rateView.setText(banks.get(position).seven_days_rate + "%");
		
		return convertView;
	}
}
