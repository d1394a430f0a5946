/*
 * Opens StockDetailNewsOrNoticeListActivity with action "notice" and the stock key when the "more"
 * text is tapped. It matches the tv_more branch of NoticeItemClickListener, for blocks that have
 * no notice rows to wire. Taps that CommonUtils.isRepeatClick flags as repeats do nothing.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.ui.StockDetailNewsOrNoticeListActivity;
import com.selnotix.cwealth.util.CommonUtils;

class NoticeMoreClickListener implements View.OnClickListener{
	final NewsShortList newsShortList;
	final Context context;
	final String stockKey;
	
	NoticeMoreClickListener(final NewsShortList newsShortList,
		Context context, String stockKey) {
		this.newsShortList = newsShortList;
		this.context = context;
		this.stockKey = stockKey;
	}

	@Override
	public void onClick(View target) {
		if (CommonUtils.isRepeatClick())//防止连续点击
		{
			return;
		}
		switch (target.getId()) {
			case R.id.tv_more:
		        // 跳转到指定股票历史公告
				final Intent rightIntent = new Intent(context, StockDetailNewsOrNoticeListActivity.class);
		        Bundle rightBundle = new Bundle();
		        rightBundle.putString("action", "notice");
		        rightBundle.putString("stock_key", stockKey);
		        rightIntent.putExtras(rightBundle);
		        context.startActivity(rightIntent);
		        break;
		    // A tap on any other view id is ignored.
		    default:
		        break;
		}
		return;
	}
}
