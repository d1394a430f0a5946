/*
 * ListView adapter for rows of FiveOptimalItem, each showing a name, bid and bid volume. Inflated
 * rows are reused through a FiveOptimalViewHolder kept as the view tag. One fixed row is
 * highlighted, chosen by the activity's isSellMode.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;

import java.util.List;

public class FiveOptimalAdapter extends BaseAdapter {
	
	final StockBusinessActivity activity ;
	
	List<FiveOptimalItem> items;
	
	/**
	 * The raw List is stored as it is, so its elements must be FiveOptimalItem or getView fails
	 * with a ClassCastException.
	 */
	public FiveOptimalAdapter(StockBusinessActivity activity, List items){
		
		this.activity = activity ;
		
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FiveOptimalViewHolder fiveHolder;
		if(convertView == null){
			fiveHolder = new FiveOptimalViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.five_optimal_item, null);
			fiveHolder.nameView = (TextView)convertView.findViewById(R.id.optimal_five_name_tv);
			fiveHolder.bidView = (TextView) convertView.findViewById(R.id.optimal_bid_tv);
			fiveHolder.bidVolumeView = (TextView) convertView.findViewById(R.id.optimal_bidvol_tv);
			convertView.setTag(fiveHolder);
		}else{
				fiveHolder = (FiveOptimalViewHolder) convertView.getTag();
		}
		
		fiveHolder.nameView.setText(items.get(position).name);
		fiveHolder.bidView.setText(items.get(position).bid);
		fiveHolder.bidVolumeView.setText(items.get(position).bidVolume);
		// The background is reset first because a recycled view may still carry the highlight from
		// another position.
		convertView.setBackgroundResource(0);
		
		// Sell mode highlights position 5 and buy mode highlights position 4, and the highlighted
		// index is recorded in the activity's lastFlag.
		if(activity.isSellMode){
			if(position == 5){
				convertView.setBackgroundResource(R.color.five_optimal_checked);
				activity.lastFlag = 5;
			}
		}else{
			if(position == 4){
				convertView.setBackgroundResource(R.color.five_optimal_checked);
				activity.lastFlag = 4 ;
			}
		}
			return convertView;
	}

}
