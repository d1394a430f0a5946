/*
 * Lists the user's past stock orders in a pull-to-refresh list, fetched 20 at a time by a POST
 * that carries the stored user token. onCreate builds the views and restores the last-update time.
 * initData then attaches the adapter and sends the first request, and initListeners wires scroll,
 * refresh and load-more listeners that each receive this activity. Responses go to
 * HistoryResponseListener with the action and progress flag, and errors go to
 * HistoryErrorListener. The last-update time is read from device preferences at start and written
 * back in onStop.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.business.HistoryRecord;
import com.selnotix.cwealth.bean.business.HistoryRecordData;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class HistoryRecordActivity extends BaseActivity implements View.OnClickListener {
	
	static final String TAG = HistoryRecordActivity.class.getSimpleName();
	
	private View contentView;
	View headerView;
	PTRefreshListView listView;
	HistoryRecordAdapter historyAdapter;
	/**
	 * Read from and saved under "history_record_last_update"; it is 0 when nothing has been saved.
	 */
	long lastUpdateTime;
	
	GsonRequest<HistoryRecordData> currentRequest;
	/**
	 * Paging offset sent with every request. Within this class only action 16 resets it to "0".
	 */
	String offset = "0";
	List<HistoryRecord> historyList = new ArrayList<HistoryRecord>();
	List<HistoryRecord> allRecords = new ArrayList<HistoryRecord>();
	boolean hasMore = true;
	private View emptyView;
	
	private RequestFactory<HistoryRecordData> dataLoader = new RequestFactory<HistoryRecordData>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.initViews();
		this.initData();
		this.initListeners();
	}
	
	private void initViews() {
		initTitleBar();
		contentView = LayoutInflater.from(this).inflate(R.layout.activity_history_record, null);
		headerView = contentView.findViewById(R.id.history_record_header);
		listView = (PTRefreshListView) contentView.findViewById(R.id.history_record_refresh_lv);
		View header1 = LayoutInflater.from(this).inflate(R.layout.history_record_list_header, null);
		View fakeHeader = LayoutInflater.from(this).inflate(R.layout.fake_header, null);
		// The fake header is added first, so it sits above the list header at the top of the list.
		listView.addHeaderView(fakeHeader);
		listView.addHeaderView(header1);
		listView.setHeaderDividersEnabled(false);
		emptyView = LayoutInflater.from(this).inflate(R.layout.stock_no_history_record, null);
		
		// Content and empty views are both added to the root. showContent6 and showEmpty switch
		// between them by visibility.
		this.rootLayout.addView(contentView);
		rootLayout.addView(emptyView);

		// restore last update time
		lastUpdateTime = SharedPreferencesHolder.getDevicePrefs().getLong("history_record_last_update", 0);
		this.setLastUpdate(lastUpdateTime);
	}
	
	final void showContent6() {
		contentView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	final void showEmpty() {
		contentView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	private void initData() {
		showLoading();
		historyAdapter = new HistoryRecordAdapter(this, historyList);
		listView.setAdapter(historyAdapter);
		// The first request uses action 1, which does not reset offset; offset is already "0" at
		// this point.
		requestRecords(1, false);
	}
	
	void requestRecords(int action, boolean showProgressBar) {
		String token = PreferencesHolder.getPreferences().getString("user_token", "");
		// A blank or missing token goes to BackNetServe.handleTokenIllegal, and no request is
		// made.
		if (StringUtils.isBlankString(token)) {
			BackNetServe.handleTokenIllegal();
			return;
		}
		
		// action 16 restarts from the first record
		if (action == 16) {
			offset = "0";
		}

		// addBaseParams adds the common parameters to token, action "past", the current offset and
		// a page length of 20.
		Map<String, String> requestMap = CommonUtils.addBaseParams(new ApiParams()
			.add("token", token)
			.add("action", "past")
			.add("offset", offset)
			.add("length", "20"));
		// The URL carries no query parameters; requestMap is passed as the POST body parameters
		// instead.
		String url = CommonUtils.buildUrlWithParams("https://u.stockapp.example/v2/stock_order.json.php", null);
		currentRequest = dataLoader.createRequest(Request.Method.POST, url, HistoryRecordData.class, null, requestMap,
				createResponseCallback(action, showProgressBar), createErrorListener(), TAG);
		Logger2.info(TAG, "xwy Const.URL_STOCK_TRADE=https://u.stockapp.example/v2/stock_order.json.php" + " action=past" + " offset=" + offset + " length=20");
		bindRequest(currentRequest);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
		editor.putLong("history_record_last_update", lastUpdateTime);
		// commit writes to storage before returning, unlike apply.
		editor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * The timestamp is formatted by CommonUtils.formatShortDateTime and shown as the list's
	 * last-update label.
	 */
	protected void setLastUpdate(long timestamp) {
		this.listView.setLastUpdateTime(CommonUtils.formatShortDateTime(timestamp));
	}
	
	private CacheAwareCallback<HistoryRecordData> createResponseCallback(final int action, final boolean showProgressBar) {
		return new HistoryResponseListener(this, action, showProgressBar);
	}
	
	private void initListeners() {
		listView.setOnMyScrollListener(new HistoryScrollListener(this));
		listView.setOnRefreshListener(new HistoryRefreshListener(this));
		listView.setOnMoreClickListener(new HistoryLoadMoreListener(this));
	}
	
	private void initTitleBar() {
		header.setTitle("历史记录");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}
	
	protected ErrorListener createErrorListener() {
		return new HistoryErrorListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
		}
	}
	
}
