/*
 * Click handler for a short news block. The first three row views open WebViewActivity for the
 * news entry at list index 0, 1 or 2, and the "more" text opens the full news list for the same
 * stock. Taps that CommonUtils.isRepeatClick reports as repeats are dropped before any dispatch.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.News;
import com.selnotix.cwealth.portfolio.ui.StockDetailNewsOrNoticeListActivity;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

class NewsItemClickListener implements View.OnClickListener {
	final NewsShortList newsShortList;
	final Context context;
	/**
	 * Raw list whose elements are cast to News on click. It must hold at least as many entries as
	 * there are tappable rows: row 3 reads index 2, and a shorter list throws
	 * IndexOutOfBoundsException.
	 */
	final List newsList;
	final String stockKey;
	
	NewsItemClickListener(final NewsShortList newsShortList,
			Context context, List newsList, String stockKey) {
		this.newsShortList = newsShortList;
		this.context = context;
		this.newsList = newsList;
		this.stockKey = stockKey;
	}

	@Override
	public void onClick(View target) {
		if (CommonUtils.isRepeatClick())//防止连续点击
		{
			return;
		}
		switch (target.getId()) {
			case R.id.ll_news_item_1:
				// The extras carry the news_id, the stock key and the origin marker
				// "from_stock_detail"; only this row also logs the id it opens.
				final Intent intent1 = new Intent(context, WebViewActivity.class);
				intent1.putExtra("stock_news_id", ((News)newsList.get(0)).news_id);
				intent1.putExtra("stock_key", stockKey);
				intent1.putExtra("from","from_stock_detail");
				Logger2.log(NewsShortList.TAG, "news item1 clicked newsId = " + ((News)newsList.get(0)).news_id);
		        context.startActivity(intent1);
				break;
			case R.id.ll_news_item_2:
				final Intent intent2 = new Intent(context, WebViewActivity.class);
				intent2.putExtra("stock_news_id", ((News)newsList.get(1)).news_id);
				intent2.putExtra("stock_key", stockKey);
				intent2.putExtra("from","from_stock_detail");
		        context.startActivity(intent2);
		        break;
			case R.id.ll_news_item_3:
				final Intent intent3 = new Intent(context, WebViewActivity.class);
				intent3.putExtra("stock_news_id", ((News)newsList.get(2)).news_id);
				intent3.putExtra("stock_key", stockKey);
				intent3.putExtra("from","from_stock_detail");
		        context.startActivity(intent3);
		        break;
		    case R.id.tv_more:
		        // 跳转到指定股票历史新闻
				final Intent rightIntent = new Intent(context, StockDetailNewsOrNoticeListActivity.class);
		        // The action value "news" is what separates this request from the notice listener,
		        // which sends "notice" to the same activity.
		        Bundle rightBundle = new Bundle();
		        rightBundle.putString("action", "news");
		        rightBundle.putString("stock_key", stockKey);
		        rightIntent.putExtras(rightBundle);
		        context.startActivity(rightIntent);
		        break;
		    // Any other view id is ignored.
		    default:
		        break;
		}
		return;
	}
}
