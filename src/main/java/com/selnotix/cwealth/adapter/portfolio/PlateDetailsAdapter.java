/*
 * Binds a list of Stock objects to list rows, one row per element. getView inflates
 * list_item_plate_details only when no recycled view is offered, and caches the row's TextViews in
 * a PlateDetailsViewHolder kept as the view's tag. Each call then reads the Stock at that position
 * and writes its name, code, two-decimal price, change text and amount. Colours come from the
 * trading status and the sign of the price change. The constructor keeps a reference to the
 * caller's list rather than a copy, so changes to that list show on the next getView call.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.portfolio.ui.PlateDetailsActivity;
import com.selnotix.cwealth.util.FormatUtils;

import java.util.List;

public class PlateDetailsAdapter extends BaseAdapter{
	private Context context;
	private List<Stock> stocks;	
	
	/**
	 * Set by setListener; getView does not read it.
	 */
	private AdapterCallback listener;
	//按百分比还是涨跌额的标记
	private PlateDetailsActivity.Ratio ratioMode = PlateDetailsActivity.Ratio.Percent;   

	public PlateDetailsAdapter(Context context, List<Stock> stocks) {
		this.context = context;
		this.stocks = stocks;	
	}
	
	public void setListener(AdapterCallback listener){
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
	
		PlateDetailsViewHolder holder;
		// A null convertView means the list has no recycled row to reuse, so inflation and the
		// five lookups happen only then. Reused rows take their holder from the tag, and every
		// field must be rewritten because it still shows the previous row.
		if (convertView == null) {
			holder = new PlateDetailsViewHolder();
			// Inflated with a null parent, so the root's layout params are not resolved against
			// the list; the InflateParams lint warning is suppressed for this.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_plate_details, null);			
			
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.tv_code);
			
			holder.priceView = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.ratioView = (TextView) convertView
					.findViewById(R.id.tv_ratio);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
			
		} else {
			holder = (PlateDetailsViewHolder) convertView.getTag();
		}
		// A null or empty name leaves the text the recycled view last showed.
		if(!TextUtils.isEmpty(stocks.get(position).name)){
			holder.nameView.setText(stocks.get(position).name);
		}
		holder.codeView.setText(stocks.get(position).code);
		
		String price;
		price = FormatUtils.formatTwoDecimals(stocks.get(position).price);	
		holder.priceView.setText(price);
		
		//百分比转成带%的字符串
		String ratioText =  FormatUtils.formatWithSign(stocks.get(position).updown_percent) + "%";

		//根据按百分比还是涨跌额的标记设置要显示的内容
		if(ratioMode == PlateDetailsActivity.Ratio.Amount){
			// In amount mode the signed price change replaces the percent text; ratioText is only
			// shown in the status 0 branch.
			ratioText = FormatUtils.formatWithSign(stocks.get(position).updown_price);
		}
		
		// Rows with a status other than 0 or 1 match neither branch, so their ratio and amount
		// views keep the text and colour of whatever row last used this view.
		if(stocks.get(position).status == 1){      //代表停牌
			holder.ratioView.setTextColor(context.getResources().getColor(
					R.color.dialog_cancel_bg));
			holder.ratioView.setText(context.getResources().getString(R.string.stock_stop));
			holder.amountView.setTextColor(context.getResources().getColor(
					R.color.dialog_cancel_bg));
			holder.amountView.setText("0.00");
		}else if(stocks.get(position).status == 0){   //代表正常


			// A change of exactly zero counts as a rise and is drawn in stock_red; for example,
			// updown_price -0.05 gives down_color for both views.
			if (stocks.get(position).updown_price >= 0) {
				holder.ratioView.setTextColor(context.getResources().getColor(
						R.color.stock_red));
				holder.amountView.setTextColor(context.getResources().getColor(
						R.color.stock_red));
			} else {
				holder.ratioView.setTextColor(context.getResources().getColor(
						R.color.down_color));
				holder.amountView.setTextColor(context.getResources().getColor(
						R.color.down_color));
			}
			holder.ratioView.setText(ratioText);
			// The amount's formatting depends on the product type code parsed from prd_type.
			holder.amountView.setText(FormatUtils.formatWithSignByType( stocks.get(position).updown_price,FormatUtils.parseTypeCode(stocks.get(position).prd_type)));
		}

		return convertView;
	}
}
