/*
 * Maps a tapped row of the notice list to its Notice entry. It opens that entry in WebViewActivity
 * with the notice id, the stock key and a from_stock_detail source marker.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.Notice;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.Logger2;

/**
 * Opens the tapped notice in WebViewActivity, which returns to this list when it closes.
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final StockDetailNewsOrNoticeListActivity activity;

	NoticeItemClickListener(StockDetailNewsOrNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The pull-to-refresh header takes the first rows.
		int index = position - activity.listView.getHeaderViewsCount();
		// Taps on header or footer rows fall outside noticeList and are ignored. For example, with
		// one header view, position 0 gives index -1 and position 1 gives the first notice.
		if (index < 0 || index >= activity.noticeList.size()) {
			return;
		}
		Notice item = activity.noticeList.get(index);
		Logger2.info(StockDetailNewsOrNoticeListActivity.TAG, "notice clicked = " + item);
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("stock_notice_id", item.notice_id);
		intent.putExtra("stock_key", activity.stockKey);
		intent.putExtra("from", "from_stock_detail");
		activity.startActivity(intent);
	}
}
