/*
 * Binds News items to rows that show a title and a time, reusing each row's NewsViewHolder through
 * the view tag. setNews replaces the list and redraws. On every bind the title size is set from
 * the first entry of the text_size integer array.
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
import com.selnotix.cwealth.bean.portfolio.News;
import com.selnotix.cwealth.portfolio.graphics.widgets.OneAndHalfLineTextView;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

/**
 * NewsAdapter
 * @description 个股最新消息 列表适配器
 */
public class NewsAdapter extends BaseAdapter {

	private static final String TAG = NewsAdapter.class.getSimpleName();

	private List<News> news;
	private Context context;

	public NewsAdapter(Context context, List<News> news) {
		this.context = context;
		this.news = news;
	}

	public void setNews(List<News> news) {
		this.news = news;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Expects a non-null list; unlike the market and rank adapters, this one has no zero-row
		// fallback for null.
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup pearent) {

		NewsViewHolder holder;
		
		if (view == null) {
			// Inflated without a parent, so the layout params of the XML root are not applied; the
			// lint warning for this is suppressed above.
			view = LayoutInflater.from(context).inflate(
					R.layout.item_stock_detail_news_list, null);
			holder = new NewsViewHolder();
			holder.titleView = (OneAndHalfLineTextView) view.findViewById(R.id.tv_news_title);
			holder.timeView = (TextView) view.findViewById(R.id.tv_news_time);
			view.setTag(holder);
		} else {
			holder = (NewsViewHolder) view.getTag();
		}

		Logger2.info(TAG, "getView::position = " + position + " title = "
				+ news.get(position).title + " holder.title = " + holder.titleView);
		holder.titleView.setText(news.get(position).title);
		// Set on each bind, not only at inflation, so a recycled row picks up the current
		// configured size.
		holder.titleView.setTextSize(context.getResources().getIntArray(R.array.text_size)[0]);
		holder.timeView.setText(news.get(position).time);

		return view;
	}

}
