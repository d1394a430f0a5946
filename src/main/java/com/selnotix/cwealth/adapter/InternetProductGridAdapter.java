/*
 * Shows internet wealth products in a grid; each cell holds up to two short-name lines and a
 * seven-day rate. The list comes from the constructor or from setInternets, which also redraws the
 * grid. getView inflates a cell once, keeps its three text views in an InternetProductViewHolder
 * tag and rebinds them when the cell is recycled.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.ShortTermInternet;
import com.selnotix.cwealth.util.FormatUtils;

import java.util.List;

/**
 * 互联网产品网格适配器
 */
public class InternetProductGridAdapter extends BaseAdapter {
	
	/**调试标识*/
	protected static final String TAG = InternetProductGridAdapter.class.getSimpleName();
	/**数据*/
	private List<ShortTermInternet> internets;
	/**上下文对象*/
	private Context context;

	/**
	 * 构造
	 * @param context
	 * @param internets
	 */
	public InternetProductGridAdapter(Context context,
			List<ShortTermInternet> internets) {
		/**传参判断*/
		if(internets != null && context != null){
			// Both fields are set only when both arguments are non-null; otherwise both stay null
			// and getCount returns 0.
			this.internets = internets;
			this.context = context;
		}
	}
	
	/**
	 * 设置网格适配器数据
	 * @param internets 对应数据
	 */
	public void setInternets(List<ShortTermInternet> internets){
		// Replaces the list and redraws the grid; a null list gives an empty grid through
		// getCount.
		this.internets = internets;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null guard, like BankProductListAdapter.
		return internets == null ? 0 : internets.size();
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
		InternetProductViewHolder holder = null;
		
		/**滑动切换时converView有值可以复用*/
		if(null == convertView){
			holder = new InternetProductViewHolder();
			/**引入布局*/
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_internet_financial_item, null);
			/**初始化*/
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name1);
			holder.subNameView = (TextView) convertView.findViewById(R.id.tv_name2);
			holder.rateView = (TextView) convertView.findViewById(R.id.tv_rate);
			/**赋值*/
			convertView.setTag(holder);
		}else{
			holder = (InternetProductViewHolder) convertView.getTag();
		}
		
		/**填充理财名称*/		
		if( 1 == internets.get(position).short_name.size() ){
			// Both lines are cleared first because a recycled cell may still show a previous
			// product's sub-name; with one name the second line stays empty.
			holder.nameView.setText("");
			holder.subNameView.setText("");
			holder.nameView.setText(internets.get(position).short_name.get(0));
		}else{
			// Any size other than one reads indexes 0 and 1, so the short-name list needs at least
			// two entries here.
			holder.nameView.setText("");
			holder.subNameView.setText("");
			holder.nameView.setText(internets.get(position).short_name.get(0));
			holder.subNameView.setText(internets.get(position).short_name.get(1));
		}
		
		/**填充收益率*/
		try{
			// A rate that fails to parse, such as a non-numeric string, drops into the catch block
			// and is shown unformatted.
			Float rate = Float.parseFloat(internets.get(position).seven_days_rate);
			holder.rateView.setText(FormatUtils.formatThreeDecimals(rate));
		}catch(Exception e) {
		    holder.rateView.setText(internets.get(position).seven_days_rate);
		}

		return convertView;
	}
}
