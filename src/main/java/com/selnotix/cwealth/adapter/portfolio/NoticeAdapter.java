/*
 * Binds Notice items to title-and-time rows, using the same row layout and view ids as NewsAdapter
 * but its own NoticeViewHolder. setNotices swaps the list and redraws. Each bind sets the title
 * text, the title size from the first text_size entry, and the time.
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
import com.selnotix.cwealth.bean.portfolio.Notice;
import com.selnotix.cwealth.portfolio.graphics.widgets.OneAndHalfLineTextView;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * NoticeAdapter
 * @description 个股公告 适配器
 */
public class NoticeAdapter extends BaseAdapter{

	private static final String TAG = NewsAdapter.class.getSimpleName();
	
	private List<Notice> notices;
	private Context context;
	
	public NoticeAdapter(Context context, List<Notice> notices) {
		super();
		this.context = context;
		this.notices = notices;
	}

	public void setNotices(List<Notice> notices) {
		this.notices = notices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()  {
		// Requires a non-null list; a null from the constructor or from setNotices has no zero-row
		// fallback.
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup pearent) {
				
		NoticeViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_stock_detail_news_list, null);
			holder = new NoticeViewHolder();
			holder.titleView = (OneAndHalfLineTextView) view.findViewById(R.id.tv_news_title);
			holder.timeView = (TextView) view.findViewById(R.id.tv_news_time);
			view.setTag(holder);
		} else {
			// The tag holds the NoticeViewHolder set at inflation, since this adapter inflates
			// only one layout.
			holder = (NoticeViewHolder) view.getTag();
		}
		holder.titleView.setText(notices.get(position).title);
		Logger2.info(TAG, "textSize = " + context.getResources().getIntArray(R.array.text_size)[0]);
		// Reapplied on every bind so recycled rows follow the configured size; the line above only
		// logs it.
		holder.titleView.setTextSize(context.getResources().getIntArray(R.array.text_size)[0]);
		holder.timeView.setText(notices.get(position).time);
		return view;
	}

}
