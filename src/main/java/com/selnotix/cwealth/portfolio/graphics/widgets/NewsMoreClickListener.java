/*
 * Opens StockDetailNewsOrNoticeListActivity for one stock with action "news", reacting only to the
 * "more" text view id. It sends the same request NewsItemClickListener sends for that id, but
 * needs no news list. Repeated taps reported by CommonUtils.isRepeatClick are ignored.
 */
package com.selnotix.cwealth.portfolio.graphics.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.portfolio.ui.StockDetailNewsOrNoticeListActivity;
import com.selnotix.cwealth.util.CommonUtils;

class NewsMoreClickListener implements View.OnClickListener{
	final NewsShortList newsShortList;
	final Context context;
	final String stockKey;
	
	NewsMoreClickListener(final NewsShortList newsShortList,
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
				final Intent rightIntent = new Intent(context, StockDetailNewsOrNoticeListActivity.class);
				Bundle rightBundle = new Bundle();
				rightBundle.putString("action", "news");
				rightBundle.putString("stock_key", stockKey);
				rightIntent.putExtras(rightBundle);
				context.startActivity(rightIntent);
				break;
			// Clicks on any other view do nothing.
			default:
				break;
		}
		return;
	}
}
