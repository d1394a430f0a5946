/*
 * Binds StockSpecialFocus entries to title-and-time rows, showing focus_title and time and keeping
 * both views in a SpecialFocusViewHolder through the view tag. There is no setter, so the adapter
 * always shows the list object passed to the constructor.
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
import com.selnotix.cwealth.bean.portfolio.StockSpecialFocus;
import com.selnotix.cwealth.portfolio.graphics.widgets.OneAndHalfLineTextView;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * SpecialFocusAdapter
 * @description  个股特别关注列表适配器
 */
public class SpecialFocusAdapter extends BaseAdapter {
	
	private static final String TAG = SpecialFocusAdapter.class.getSimpleName();
	private List<StockSpecialFocus> focusList;
	private Context context;
	
	public SpecialFocusAdapter(Context context,
			List<StockSpecialFocus> focusList) {
		super();
		this.context = context;
		this.focusList = focusList;
	}

	@Override
	public int getCount() {
		// The constructor's list must be non-null; count and item lookups use it directly.
		return focusList.size();
	}

	@Override
	public Object getItem(int position) {
		return focusList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View view, ViewGroup pearent) {
		
		SpecialFocusViewHolder holder;
		
		if (view == null) {
			// Uses its own layout but the same tv_news_title and tv_news_time ids that the news
			// and notice rows bind.
			view = LayoutInflater.from(context).inflate(R.layout.list_item_stock_detail_special_focus, null);
			holder = new SpecialFocusViewHolder();
			holder.titleView = (OneAndHalfLineTextView) view.findViewById(R.id.tv_news_title);
			holder.timeView = (TextView) view.findViewById(R.id.tv_news_time);
			view.setTag(holder);
		} else {
			holder = (SpecialFocusViewHolder) view.getTag();
		}
		
		holder.titleView.setText(focusList.get(position).focus_title);
		Logger2.info(TAG, "textSize = " + context.getResources().getIntArray(R.array.text_size)[0]);
		// Applied on every bind from the first text_size entry so recycled rows stay at the
		// configured size.
		holder.titleView.setTextSize(context.getResources().getIntArray(R.array.text_size)[0]);
		holder.timeView.setText(focusList.get(position).time);
		
		return view;
	}

}
