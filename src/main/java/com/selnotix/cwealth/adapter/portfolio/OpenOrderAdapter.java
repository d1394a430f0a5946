/*
 * Lists open orders as rows showing name and code, buy or sell side, time, order and system
 * prices, share count and frozen cash, plus a cancel control. A click on cancel goes through an
 * OrderCancelClickListener that holds this adapter and the row's order. That listener calls the
 * OrderCancelListener stored via setOnCancelListener with the order id. refreshData swaps in a new
 * order list and redraws.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.OpenOrderData;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托列表
 */
public class OpenOrderAdapter extends BaseAdapter {

	private static final String TAG = OpenOrderAdapter.class.getSimpleName();

	private Context context;
	private List<OpenOrderData> orders = new ArrayList<OpenOrderData>();
	private List<Stock> stocks = new ArrayList<Stock>();
	private boolean autoRefresh = false;

	public OpenOrderAdapter(Context context, List<OpenOrderData> datas) {
		Logger2.debug(TAG, "OpenOrderAdapter()   构造方法");
		// A null list keeps the empty list made at the field, so getCount and getView start out
		// with no rows.
		if (datas != null) {
			orders = datas;
		}
		this.context = context;
	}

	public void refreshData(List<OpenOrderData> data) {
		Logger2.info(TAG, "refreshData data = " + data);
		// If ListUtils treats the new list as empty, the call is ignored and the previous orders
		// stay shown.
		if (!ListUtils.isListEmpty(data)) {
			orders = data;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger2.debug(TAG, "getView__ position = " + position);
		OpenOrderViewHolder holder = null;
		if (convertView == null) {
			holder = new OpenOrderViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_open_order, null);
			holder.nameCodeView = (TextView) convertView.findViewById(R.id.tv_name_and_code);
			holder.tradeTypeView = (TextView) convertView.findViewById(R.id.tv_11);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_12);
			holder.trustPriceView = (TextView) convertView.findViewById(R.id.tv_21);
			holder.sysPriceView = (TextView) convertView.findViewById(R.id.tv_22);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_31);
			holder.cashView = (TextView) convertView.findViewById(R.id.tv_32);
			holder.cancelButton = (TextView) convertView.findViewById(R.id.tv_cancel);

			convertView.setTag(holder);
		} else {
			holder = (OpenOrderViewHolder) convertView.getTag();
		}

		OpenOrderData data = orders.get(position);
		
		// Parsed once and used to format both the order price and the system price.
		int prdType = FormatUtils.parseTypeCode(data.prd_type);

		holder.nameCodeView.setText((data.name + "(" + data.code + ")"));
		
		// Only trade_type "b" counts as a buy and is shown in the up color. Any other value,
		// including null, shows as a sell in the down color.
		if("b".equals(data.trade_type)){
			holder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.up_color));
			holder.tradeTypeView.setText("买入");
		}else{
			holder.tradeTypeView.setTextColor(context.getResources().getColor(R.color.down_color));
			holder.tradeTypeView.setText("卖出");
		}
		
		holder.timeView.setText(FormatUtils.formatTimeOfDay(data.trust_timestamp));
		
		String trustPrice = FormatUtils.formatFloatByType(data.trust_price, prdType);
		holder.trustPriceView.setText(trustPrice + "元");
		
		String sysPrice = FormatUtils.formatFloatByType(data.sys_price, prdType);
		Logger2.debug(TAG, "qzt data.sys_price="+data.sys_price);
		holder.sysPriceView.setText(sysPrice + "元");
		// A system price of zero or below replaces the formatted price with the suspended-trading
		// label.
		if(data.sys_price <= 0){
			holder.sysPriceView.setText("暂停交易");
		}
		
		holder.numView.setText(data.trust_num + "股");
		
		holder.cashView.setText(FormatUtils.formatTwoDecimals(data.freeze_cash) + "元");

		// A new listener on each bind ties a recycled cancel view to this row's current order, not
		// to the order it showed before.
		holder.cancelButton.setOnClickListener(new OrderCancelClickListener(this, data));


		return convertView;
	}

	/**
	 * Read at click time, so a listener set after the rows are drawn still receives cancels, and a
	 * null listener makes clicks do nothing.
	 */
	OrderCancelListener listener;


	public void setOnCancelListener(OrderCancelListener l) {
		this.listener = l;

	}


}
