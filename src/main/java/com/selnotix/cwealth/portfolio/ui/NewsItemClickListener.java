/*
 * Maps a tapped row of the news list to its News entry. It opens that entry in WebViewActivity
 * with the news id, the stock key and a from_stock_detail source marker.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.News;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.Logger2;

/**
 * Opens the tapped news in WebViewActivity, which returns to this list when it closes.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final StockDetailNewsOrNoticeListActivity activity;

	NewsItemClickListener(StockDetailNewsOrNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header takes the first rows.
		int index = position - activity.listView.getHeaderViewsCount();
		// Taps on header or footer rows fall outside newsList and are ignored. For example, with
		// one header view, position 0 gives index -1 and position 1 gives the first news item.
		if (index < 0 || index >= activity.newsList.size()) {
			return;
		}
		News item = activity.newsList.get(index);
		Logger2.info(StockDetailNewsOrNoticeListActivity.TAG, "news clicked = " + item);
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("stock_news_id", item.news_id);
		intent.putExtra("stock_key", activity.stockKey);
		intent.putExtra("from", "from_stock_detail");
		activity.startActivity(intent);
	}
}
