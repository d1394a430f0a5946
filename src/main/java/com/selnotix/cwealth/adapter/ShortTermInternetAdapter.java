/*
 * Lists short-term internet products in the shared short-financial row layout, with one or two
 * short-name lines and the seven-day rate plus a percent sign. The list comes from the constructor
 * or from setInternets, which logs the new list and redraws. getView inflates each row once, keeps
 * its views in a ShortTermInternetViewHolder tag and rebinds them when the row is recycled. The
 * issuer line is set invisible, so it keeps its space without showing text.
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
import com.selnotix.cwealth.bean.ShortTermInternet;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * 短期互联网项目Adapter
 */
public class ShortTermInternetAdapter extends BaseAdapter {
		
	/**上下文*/
	private Context context;
	/**短期互联网对象*/
	private List<ShortTermInternet> internets;
	/**
	 * This tag is used only by the log call in setInternets.
	 */
	private static final String TAG = ShortTermInternetAdapter.class.getSimpleName();
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param internets 短期互联网对象
	 */
	public ShortTermInternetAdapter(Context context,List<ShortTermInternet> internets){
		// The list is stored without a null check, and getCount calls size() on it directly.
		this.context = context;
		this.internets = internets;
	}
	
	/**
	 * 刷新数据
	 * @param internets 数据实体
	 */
	public void setInternets(List<ShortTermInternet> internets){
		// size() is called for the log before the list is stored, so a null argument throws here
		// before anything changes.
		Logger2.debug(TAG, "refreshData data = " + internets + "data.size = " + internets.size());
		this.internets = internets;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns the full list size with no cap, unlike BankProductListAdapter.
		return internets.size();
	}

	@Override
	public Object getItem(int position) {
		return internets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShortTermInternetViewHolder holder = null;
		//ListView的滑动切换
		if (null == convertView) {
			holder = new ShortTermInternetViewHolder();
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
			holder = (ShortTermInternetViewHolder) convertView.getTag();
		}

		//设置内容
		if(!TextUtils.isEmpty(internets.get(position).short_name.get(0))){
			// The name is written only when the first short name is non-empty, otherwise the view
			// keeps its old text; index 0 must exist.
			holder.nameView.setText(internets.get(position).short_name.get(0));
		}
		if(internets.get(position).short_name.size()>=2){
			// Both branches set visibility because recycled rows keep the previous state; a
			// product with one name hides the second line.
			holder.subNameView.setVisibility(View.VISIBLE);
			holder.subNameView.setText(internets.get(position).short_name.get(1));
		}else{
			holder.subNameView.setVisibility(View.GONE);
		}
		
		//收益来源
		holder.bankNameView.setVisibility(View.INVISIBLE);
		
		// The rate is shown as received with a percent sign appended, so 4.05 becomes 4.05%.
		holder.rateView.setText(internets.get(position).seven_days_rate + "%");
		
		return convertView;
	}
}
