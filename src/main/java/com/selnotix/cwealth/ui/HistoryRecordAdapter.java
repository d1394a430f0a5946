/*
 * Binds trade history records to list rows. getView reuses a recycled row through the
 * HistoryRecordViewHolder kept in its tag, and inflates and caches views only for a new row. Each
 * row shows the trade time split into date and time, the stock name and code, the signed quantity,
 * the price and a status label. setRecords swaps the backing list and redraws.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.business.HistoryRecord;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class HistoryRecordAdapter extends BaseAdapter{

	final HistoryRecordActivity activity;
	List<HistoryRecord> records;

	public HistoryRecordAdapter(HistoryRecordActivity activity, List list) {
	    this.activity = activity;
		
		records = list;
	}
	
	@Override
	public int getCount() {
		
		return records != null ? records.size() : 0;
	}

	@Override
	public Object getItem(int position){
		
		return records != null ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryRecordViewHolder viewHolder;
		
		// Only a new row pays for inflation and the seven findViewById lookups; a recycled row
		// gets its holder back from the tag.
		if (convertView == null){
			
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_history_record, null);
			
			viewHolder = new HistoryRecordViewHolder(activity);
			viewHolder.dataView = (TextView)convertView.findViewById(R.id.history_record_item_data);
			viewHolder.timeView = (TextView)convertView.findViewById(R.id.history_record_item_time);
			viewHolder.stockNameView = (TextView)convertView.findViewById(R.id.history_record_item_stock_name);
			viewHolder.stockCodeView = (TextView)convertView.findViewById(R.id.history_record_item_stock_no);
			viewHolder.numView = (TextView)convertView.findViewById(R.id.history_record_item_num);
			viewHolder.priceView = (TextView)convertView.findViewById(R.id.history_record_item_price);
			viewHolder.statusView = (TextView)convertView.findViewById(R.id.history_record_item_status);
			
			convertView.setTag(viewHolder);
		}
		else{
			
			viewHolder = (HistoryRecordViewHolder)convertView.getTag();
		}
		
		// trade_timestamp is in seconds; multiplying by 1000 gives the milliseconds that Date
		// expects, e.g. 60 becomes 60000.
		setDateTime(viewHolder.dataView,viewHolder.timeView,records.get(position).trade_timestamp * 1000l);
		
		viewHolder.stockNameView.setText(records.get(position).name);
		viewHolder.stockCodeView.setText(records.get(position).code);
		
		// A buy ("b") shows +quantity and a sell ("s") shows -quantity, e.g. a sell of 100 reads
		// -100.
		if (records.get(position).trade_type.equals("b")){
			viewHolder.numView.setText("+" + String.valueOf(records.get(position).past_num));
		}else if (records.get(position).trade_type.equals("s")){
			viewHolder.numView.setText("-" + String.valueOf(records.get(position).past_num));
		}
		
		viewHolder.priceView.setText(String.valueOf(records.get(position).past_price));
		
		// Status codes map to labels: -2 cancelled by the system, -1 cancelled by the user, 0
		// pending order, 1 filled, 2 granted by the system.
		switch (records.get(position).trade_status){
		
			case -2: viewHolder.statusView.setText("系统撤单");
			         break;
			case -1: viewHolder.statusView.setText("主动撤单");
		             break;
			case 0: viewHolder.statusView.setText("挂单");
		             break;
			case 1: viewHolder.statusView.setText("成交");
		             break;
			case 2: viewHolder.statusView.setText("系统赠予");
		             break;
		}
		
		return convertView;
	}
	
	/**
	 * Keeps the given list reference rather than a copy, and notifies the list view so that it
	 * rebinds the visible rows.
	 */
	public void setRecords(List<HistoryRecord> list){
		
		records = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Formats once as date and time joined by a space, then splits on that space, so the pattern
	 * must keep exactly one space between the two parts; the device's default time zone applies.
	 */
	@SuppressLint("SimpleDateFormat")
	public void setDateTime(TextView dataView,TextView timeView,long timestamp) { 
		
		String date;  
		String time;  
	    Date trade_time= new Date(timestamp);    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    date=formatter.format(trade_time).split(" ")[0];
	    time=formatter.format(trade_time).split(" ")[1];
	    dataView.setText(date);
	    timeView.setText(time);
	}  
}
