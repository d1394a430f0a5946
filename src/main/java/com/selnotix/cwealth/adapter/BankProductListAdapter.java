/*
 * Feeds at most three bank wealth products into a list. Each row shows the product name, a remote
 * logo, the rate with two decimals, the term in days and an update text. The list comes from the
 * constructor or from setProducts, which also redraws the list. getCount caps the rows at three,
 * so only the head of a longer list appears. getView inflates a row once, keeps its child views in
 * a BankProductViewHolder stored as the view's tag, and rebinds those cached views when the list
 * recycles the row.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.BankFinancialProduct;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * 银行理财产品适配器
 */
public class BankProductListAdapter extends BaseAdapter {

	/** 上下文对象 */
	private Context context;
	/** 数据 */
	private List<BankFinancialProduct> products;

	/**
	 * 构造
	 * 
	 * @param context
	 *            上下文
	 * @param products
	 *            理财产品列表
	 */
	public BankProductListAdapter(Context context, List<BankFinancialProduct> products) {
		// The context is kept even when the list is rejected, but products is stored only when
		// both arguments are non-null.
		this.context = context;
		/** 判断传入参数状态 */
		if (context != null && products != null) {
			// A null list leaves no rows until setProducts gives one.
			this.products = products;
			Logger2.debug("BankFragmentBankItemListAdapter", "mContext" + this.context
					+ "mData" + (this.products != null ? this.products.toString() : "null"));
		}
	}

	/**
	 * 设置适配器数据
	 * 
	 * @param products
	 *            对应数据
	 */
	public void setProducts(List<BankFinancialProduct> products) {
		this.products = products;
		// Makes the attached list call getCount and getView again, so the rows reflect the new
		// list; passing null empties it.
		this.notifyDataSetChanged();
	}

	/**
	 * 获取长度
	 */
	@Override
	public int getCount() {
		/** 获取显示的数据长度 */
		int length = 0;
		// Caps the row count at three: a list of 5 gives 3 rows, a list of 2 gives 2, and null
		// gives 0.
		if (products == null) {
			length = 0;
		} else if (products.size() < 3) {
			length = products.size();
		} else if (products.size() >= 3) {
			length = 3;
		}
		return length;
	}

	/**
	 * 获取item对象
	 */
	@Override
	public Object getItem(int position) {
		// Returns null instead of failing when no list is set.
		return products != null ? products.get(position) : null;
	}

	/**
	 * 获取id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取view
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 如果数据为空直接返回null */
		if (products == null) {
			return null;
		}
		Logger2.debug("BankFragmentBankItemListAdapter", "getView::position = " + position
				+ " convertView = " + convertView);
		BankProductViewHolder holder = null;
		/** 滑动切换时convertView有值可以复用 */
		if (null == convertView) {
			holder = new BankProductViewHolder();
			// Inflates without a parent, which is why the InflateParams lint warning is
			// suppressed; setTag then attaches the holder so that later recycles skip the
			// findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bank_financial, null);
			/** 初始化 */
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_bank_list_title);
			holder.iconView = (NetworkImageView) convertView.findViewById(R.id.iv_bank_list_icon);
			holder.updateTimeView = (TextView) convertView.findViewById(R.id.tv_bank_list_update_time);
			holder.termNumView = (TextView) convertView.findViewById(R.id.tv_bank_list_term_num);
			holder.returnRateView = (TextView) convertView.findViewById(R.id.tv_bank_list_return_rate_num);
			holder.cautiousIconView = (ImageView) convertView.findViewById(R.id.iv_cautious_to_buy);
			holder.sideLineView = (ImageView) convertView.findViewById(R.id.iv_side_line);
			/** 赋值 */
			convertView.setTag(holder);
		} else{
			// A recycled row already carries the holder from its first inflation, so its child
			// views are reused as they are.
			holder = (BankProductViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call because a recycled row still shows the previous
		// product's values.
		holder.titleView.setText(products.get(position).prd_name);

		// 加载图标
		holder.iconView.setImageUrl(products.get(position).logo_url, RequestManager.getImageLoader());
		// 填充收益率
		holder.returnRateView.setText(FormatUtils.formatTwoDecimals(Float.valueOf(products.get(position).rate)));
		// 填充理财期限
		holder.termNumView.setText(products.get(position).fin_date + "天");
		// 更新时间
		holder.updateTimeView.setText(products.get(position).last_modified_text);
		// 线条
		holder.sideLineView.setVisibility(View.GONE);
		return convertView;
	}
}
