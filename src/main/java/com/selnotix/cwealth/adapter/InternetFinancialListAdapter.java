/*
 * Builds a list with two fixed header rows followed by one row per internet financial product. Row
 * 0 shows today's date, row 1 is a title bar whose colors, arrow visibility and icon come from
 * titleStyle, and product i sits at row i + 2. getView uses the row type to pick one of three
 * layouts and holders, reuses a tagged holder when a view is recycled, then binds. Each bind of
 * the title row attaches fresh fund and order click listeners that hold this adapter.
 */
package com.selnotix.cwealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.InternetFinancialProduct;
import com.selnotix.cwealth.ui.InternetFinancialProductListActivity;
import com.selnotix.cwealth.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InternetFinancialListAdapter extends BaseAdapter {
	
	InternetFinancialProductListActivity activity;
	private List<InternetFinancialProduct> products;
	List<InternetFinancialProduct> allProducts;
	List<InternetFinancialProduct> displayItems = new ArrayList<InternetFinancialProduct>();

	OrderStatus sortOrder;
	private final int viewTypeTime = 0;
	private final int viewTypeTitle = 1;
	private final int viewTypeItem = 2;
	private final int viewTypeCount = 3;
	private InternetFinancialTitleHolder titleHolder;
	InternetItemStyle titleStyle; 

	public InternetFinancialListAdapter(Context context, List<InternetFinancialProduct> products) {
		// The context must be an InternetFinancialProductListActivity, or the cast throws
		// ClassCastException.
		activity = (InternetFinancialProductListActivity)context;
		this.products = products;	
		// allProducts keeps the list given here, while setProducts replaces only products.
		this.allProducts = products;
		// titleStyle is read on every title-row bind, so changes to its fields show once the list
		// redraws.
		titleStyle = new InternetItemStyle(this,R.color.red,R.color.bg_gray,View.GONE);
	}

	public void setProducts(List<InternetFinancialProduct> products) {	
		this.products = products;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Only rows 0 and 1 are headers, and every later row is a product row.
		int type = viewTypeItem;
		if (position == 0) {
			type = viewTypeTime;
		} else if (position == 1) {
			type = viewTypeTitle;
		}
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * The time and title rows come before the products.
	 */
	@Override
	public int getCount() {
		// Example: 3 products give 5 rows.
		return products.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// the first two rows are the update time and the title
		return position < 2 ? null : products.get(position - 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InternetFinancialItemHolder holder = null;
		InternetUpdateTimeHolder holder2 = null;
		// The field is cleared on each call, so afterwards it holds only a title holder set by
		// this call.
		titleHolder = null;
		int type = getItemViewType(position);
		// ListView recycles views by the type from getItemViewType, so a view reused at this
		// position was built for the same type and its tag casts to the matching holder.
		if (convertView == null) {
			switch (type) {
			case viewTypeTime:
				holder2 = new InternetUpdateTimeHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_internet_time, null);
				holder2.updateTimeView = (TextView)convertView.findViewById(R.id.tv_internet_update_time);
				convertView.setTag(holder2);
				break;
			case viewTypeTitle:
				Logger2.log("InternetFinancialListAdapter", "find holder3 = " + titleHolder);
				titleHolder = new InternetFinancialTitleHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_internet_title, null);
				titleHolder.fundView = (TextView)convertView.findViewById(R.id.tv_internet_fund);
				Logger2.log("InternetFinancialListAdapter", "find holder3.fund = " + titleHolder.fundView);
				titleHolder.orderIcon = (ImageView)convertView.findViewById(R.id.iv_internet_order);
				titleHolder.orderLayout = (LinearLayout)convertView.findViewById(R.id.ll_internet_order);
				convertView.setTag(titleHolder);
				break;
			case viewTypeItem:
				holder = new InternetFinancialItemHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.list_internet_financial_list, null);
				holder.nameView = (TextView)convertView.findViewById(R.id.tv_internet_name);
				holder.fundView = (TextView)convertView.findViewById(R.id.tv_internet_fund);
				holder.rateView = (TextView)convertView.findViewById(R.id.tv_internet_rate);
				holder.limitView = (TextView)convertView.findViewById(R.id.tv_internet_limit);
				holder.liquidationView = (TextView)convertView.findViewById(R.id.tv_internet_liquidation);
				convertView.setTag(holder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case viewTypeTime:
				holder2 = (InternetUpdateTimeHolder)convertView.getTag();
				break;
			case viewTypeTitle:
				titleHolder = (InternetFinancialTitleHolder) convertView.getTag();
				Logger2.log("InternetFinancialListAdapter", "get holder3 from convertview getTag");
				break;
			case viewTypeItem:
				holder = (InternetFinancialItemHolder) convertView.getTag();
				break;
			default:
				break;
			}

		}
		switch (type) {
		case viewTypeTime:
			holder2.updateTimeView.setText(formatUpdateTime());
			break;
		case viewTypeTitle:
			titleHolder.fundView.setBackgroundResource(titleStyle.titleColor);
			titleHolder.orderLayout.setBackgroundResource(titleStyle.highlightColor);
			titleHolder.orderIcon.setVisibility(titleStyle.visibility);
			titleHolder.orderIcon.setBackgroundResource(titleStyle.arrowIconRes);
			// New listeners are made on every bind, each holding a reference to this adapter.
			titleHolder.fundView.setOnClickListener(new InternetFundClickListener(this));
			titleHolder.orderLayout.setOnClickListener(new InternetOrderClickListener(this));
			break;
		case viewTypeItem:
			// the first two rows are the update time and the title
			holder.nameView.setText(products.get(position - 2).name);
			holder.fundView.setText(products.get(position - 2).fund);
			holder.rateView.setText(products.get(position - 2).yield);
			// cash_floor_limit must parse as an int, or the bind throws NumberFormatException.
			holder.limitView.setText(formatTenThousand(Integer.parseInt(products.get(position - 2).cash_floor_limit)));
			holder.liquidationView.setText(products.get(position - 2).liquidate);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Integer division drops the remainder, so 50000 gives "5万", 15000 gives "1万" and 9999 gives
	 * "0万".
	 */
	private String formatTenThousand(int w) {
		return w /10000 + "万";
	}

	@SuppressLint("SimpleDateFormat")
	private String formatUpdateTime() {
		// The device clock at bind time is used, with the weekday name for E taken from the
		// default locale, and a new formatter is made on each call.
		Date getDate = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E 更新");

		String format_date = format.format(getDate);
		return format_date;
	}

	/**
	 * The three sort states that sortOrder can hold.
	 */
	enum OrderStatus {
		NONE,
		ASC,
		DESC
	}
}
