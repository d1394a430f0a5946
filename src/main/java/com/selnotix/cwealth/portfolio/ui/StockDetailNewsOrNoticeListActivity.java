/*
 * Shows a pull-to-refresh list of either news or notices for one stock, chosen by the "action"
 * intent extra, which must be "news" or "notice". onCreate reads the extras, builds the title bar
 * and list, then sends the first page request. Each request method builds a paged URL from the
 * current list size and hands a Gson-parsed Volley request to bindRequest, with listener objects
 * that receive this activity. The two lists are owned here and passed to the adapters, so anything
 * that fills them changes what the list shows.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.NewsAdapter;
import com.selnotix.cwealth.adapter.portfolio.NoticeAdapter;
import com.selnotix.cwealth.bean.portfolio.News;
import com.selnotix.cwealth.bean.portfolio.Notice;
import com.selnotix.cwealth.bean.portfolio.StockDetailsNewsRaw;
import com.selnotix.cwealth.bean.portfolio.StockDetailsNoticeRaw;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockDetailNewsOrNoticeListActivity extends BaseActivity
		implements
			OnClickListener {
	static final String TAG = StockDetailNewsOrNoticeListActivity.class.getSimpleName();

	PTRefreshListView listView;
	String stockKey;
	/**
	 * Feed selector from the intent; it is sent as the "action" query parameter and decides which
	 * adapter and request are used.
	 */
	String action;
	/**
	 * Page length sent as "length" with every request.
	 */
	int pageSize = 10;

	/**
	 * Backing lists handed to the adapters in setupListView; the size of the active one is the
	 * offset for the next page.
	 */
	List<News> newsList = new ArrayList<News>();
	List<Notice> noticeList = new ArrayList<Notice>();

	NewsAdapter newsAdapter;
	NoticeAdapter noticeAdapter;
	/**
	 * Holds only the most recent request; each request call replaces it.
	 */
	GsonRequest<?> request;

	private View rootView;

	/**
	 * Why a request is made: first load, pull-to-refresh or load-more. Only More changes the
	 * request itself, by offsetting past the items already held.
	 */
	enum Action {
		Init, Pull, More
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		// readIntent calls finish when an extra is missing; returning here keeps the setup below
		// from using a null action.
		if (isFinishing()) {
			return;
		}
		setupTitleBar();
		setupListView();

		showLoading();
		// An action other than the two known values sends no request.
		if (action.equals("news")) {
			requestNewsData(Action.Init, false);
		} else if (action.equals("notice")) {
			requestNoticeData(Action.Init, false);
		}
	}

	// 公告
	final void requestNoticeData(Action action, boolean canCache) {
		Map<String, String> params = new HashMap<String, String>();
		// this.action is the feed string, while the parameter action is the Action enum that only
		// picks the offset.
		params.put("action", this.action);
		params.put("type", "list");
		params.put("uniq_key", this.stockKey);
		// More continues after the loaded notices: with 20 held it asks for offset 20, length 10;
		// Init and Pull restart at 0.
		if (action == Action.More) {
			params.put("offset", String.valueOf(noticeList.size()));
		} else {
			params.put("offset", "0");
		}
		params.put("length", String.valueOf(pageSize));

		String url = CommonUtils.buildUrlWithParams(
				"http://d.stockdata.example/stock_detail.json.php", params);

		Logger2.info(TAG, "requestNoticeData--url = " + url);

		request = new GsonRequest<StockDetailsNoticeRaw>(url,
				StockDetailsNoticeRaw.class, createNoticeListener(action,
						canCache), createErrorListener(action, canCache));
		// Server cache is off for this feed; canCache only travels to the listeners.
		request.setUseServerCache(false);
		bindRequest(request);
	}

	private Listener<StockDetailsNoticeRaw> createNoticeListener(
			Action action, boolean isCache) {
		return new NoticeSuccessListener(this, action, isCache);
	}

	// 新闻
	final void requestNewsData(Action action, boolean canCache) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", this.action);
		params.put("type", "list");
		params.put("uniq_key", this.stockKey);
		// Same paging rule as notices, counted on newsList.
		if (action == Action.More) {
			params.put("offset", String.valueOf(newsList.size()));
		} else {
			params.put("offset", "0");
		}
		params.put("length", String.valueOf(pageSize));

		String url = CommonUtils.buildUrlWithParams(
				"http://d.stockdata.example/stock_detail.json.php", params);

		Logger2.info(TAG, "requestNewsData--url = " + url);

		request = new GsonRequest<StockDetailsNewsRaw>(url,
				StockDetailsNewsRaw.class, createNewsListener(action,
						canCache), createErrorListener(action, canCache));
		request.setUseServerCache(false);
		bindRequest(request);
	}

	private Listener<StockDetailsNewsRaw> createNewsListener(
			Action action, boolean isCache) {
		return new NewsSuccessListener(this, action, isCache);
	}

	/**
	 * Shared by news and notice requests; the error listener gets the same Action and cache flag
	 * as the success listener.
	 */
	protected ErrorListener createErrorListener(final Action action,
			final boolean isCache) {
		return new NewsErrorListener(this, action, isCache);
	}
	
	private void readIntent() {
		try {
			// When the intent has no extras, getExtras() returns null and this line throws; the
			// catch restarts the main activity and the empty check below then finishes this one.
			stockKey = getIntent().getExtras().getString("stock_key");
			action = getIntent().getExtras().getString("action");
		} catch (Exception e) {
			SystemUtils.restartMainActivity(this);
			e.printStackTrace();
		}
		Logger2.info(TAG, "initBaseData::mStockKey = " + stockKey
				+ " mAction = " + action);
		if (TextUtils.isEmpty(stockKey) || TextUtils.isEmpty(action)) {
			Logger2.error(TAG, "stockKey or action is null");
			finish();
		}
	}

	@SuppressLint("InflateParams")
	private void setupListView() {
		rootView = getLayoutInflater().inflate(
				R.layout.activity_stock_detail_news_list, null);
		rootLayout.addView(rootView);

		listView = (PTRefreshListView) rootView.findViewById(R.id.lv_news_list);

		// The adapter and item-click listener follow the feed; the refresh and more listeners
		// below are shared and get this activity.
		if (action.equals("news")) {
			newsAdapter = new NewsAdapter(this, newsList);
			listView.setAdapter(newsAdapter);
			listView.setOnItemClickListener(new NewsItemClickListener(this));
		} else if (action.equals("notice")) {
			noticeAdapter = new NoticeAdapter(this, noticeList);
			listView.setAdapter(noticeAdapter);
			listView.setOnItemClickListener(new NoticeItemClickListener(this));
		}

		listView.setOnRefreshListener(new NewsRefreshListener(this));
		listView.setOnMoreClickListener(new NewsLoadMoreListener(this));
	}

	private void setupTitleBar() {
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		header.setTitle("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn :
				closeActivity();
				break;
			case R.id.right_btn2 :
				startActivity(new Intent(this, StockSearchActivity.class));
				break;
		}
	}

	private void closeActivity() {
		this.finish();
	}
}
