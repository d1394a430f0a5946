/*
 * List adapter for stock search results that shows each entry as "name(code)" in a recycled row
 * whose TextView is kept in a StockChoiceViewHolder tag.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.business.StockChoiceData;

import java.util.List;

public class StockChoiceAdapter extends BaseAdapter {
	
	final StockChoiceActivity activity ;
	
	List<StockChoiceData> items;
	
	public StockChoiceAdapter(StockChoiceActivity activity, List items){
		
		this.activity = activity ;
		
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows before the first results
		// arrive.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockChoiceViewHolder fiveHolder;
		if(convertView == null){
			fiveHolder = new StockChoiceViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_stock_choice, null);
			fiveHolder.nameView = (TextView)convertView.findViewById(R.id.list_item_stock_choice_stock_name);
			convertView.setTag(fiveHolder);
		}else{
				fiveHolder = (StockChoiceViewHolder) convertView.getTag();
		}
		
		// For the name "Foo" and the code "600000", the row reads "Foo(600000)".
		fiveHolder.nameView.setText(items.get(position).name + "(" + items.get(position).code + ")");
		
			return convertView;
	}
	
	/**
	 * Replaces the list reference and then calls notifyDataSetChanged, which makes the ListView
	 * call getCount and getView again.
	 */
	public void setItems(List<StockChoiceData> datas){
		this.items = datas;
		notifyDataSetChanged();
	}

}
