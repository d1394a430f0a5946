/*
 * Click handler for a short notice block. It reuses the news row ids, so the first three rows open
 * WebViewActivity for the notice at list index 0, 1 or 2, and the "more" text opens the notice
 * list for the stock. Taps flagged by CommonUtils.isRepeatClick are dropped first.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Notice;
import com.selnotix.cwealth.portfolio.ui.StockDetailNewsOrNoticeListActivity;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

class NoticeItemClickListener implements View.OnClickListener{
	final NewsShortList newsShortList;
	final Context context;
	/**
	 * Raw list whose elements are cast to Notice on click. A tap on row n reads index n-1, so the
	 * list must be at least that long, or get throws IndexOutOfBoundsException.
	 */
	final List noticeList;
	final String stockKey;
	
	NoticeItemClickListener(final NewsShortList newsShortList,
		Context context, List noticeList, String stockKey) {
		this.newsShortList = newsShortList;
		this.context = context;
		this.noticeList = noticeList;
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
				// Notices go out under the extra key "stock_notice_id" rather than the news key,
				// together with the stock key and "from_stock_detail"; only this row is logged.
				final Intent intent1 = new Intent(context, WebViewActivity.class);
				intent1.putExtra("stock_notice_id", ((Notice)noticeList.get(0)).notice_id);
				intent1.putExtra("stock_key", stockKey);
				intent1.putExtra("from","from_stock_detail");
				Logger2.log(NewsShortList.TAG, "notice item1 clicked noticeId = " + ((Notice)noticeList.get(0)).notice_id);
		        context.startActivity(intent1);
				break;
			case R.id.ll_news_item_2:
				final Intent intent2 = new Intent(context, WebViewActivity.class);
				intent2.putExtra("stock_notice_id", ((Notice)noticeList.get(1)).notice_id);
				intent2.putExtra("stock_key", stockKey);
				intent2.putExtra("from","from_stock_detail");
		        context.startActivity(intent2);
		        break;
			case R.id.ll_news_item_3:
				final Intent intent3 = new Intent(context, WebViewActivity.class);
				intent3.putExtra("stock_notice_id", ((Notice)noticeList.get(2)).notice_id);
				intent3.putExtra("stock_key", stockKey);
				intent3.putExtra("from","from_stock_detail");
		        context.startActivity(intent3);
		        break;
		    case R.id.tv_more:
		        // 跳转到指定股票历史公告
				final Intent rightIntent = new Intent(context, StockDetailNewsOrNoticeListActivity.class);
		        // Same activity and bundle layout as the news "more" path, but with action
		        // "notice".
		        Bundle rightBundle = new Bundle();
		        rightBundle.putString("action", "notice");
		        rightBundle.putString("stock_key", stockKey);
		        rightIntent.putExtras(rightBundle);
		        context.startActivity(rightIntent);
		        break;
		    // Other ids fall through with no effect.
		    default:
		        break;
		}
		return;
	}
}
