/*
 * Shows a paged, pull-to-refresh list of stock focus items, switching between separate loading,
 * error and list views. onCreate sets up the header, inflates the layout and then creates the
 * adapter and sends the first page request, in that order because setupList needs the list and
 * loading views. Response, error, refresh, more, item and retry listeners receive this activity
 * and drive it through loadPage and the show methods. The last update time is read from device
 * preferences in onResume and written back in onStop under the same key, defaulting to 0 when
 * nothing is stored.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.FocusMarketAdapter;
import com.selnotix.cwealth.bean.portfolio.StockFocusForMarket;
import com.selnotix.cwealth.bean.portfolio.StockFocusListRawResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StockFocusListActivity extends BaseActivity
		implements
			OnClickListener {
	static final String TAG = StockFocusListActivity.class.getSimpleName();

	/**
	 * Latest request only; each loadPage call replaces it.
	 */
	GsonRequest<StockFocusListRawResult> request;

	PTRefreshListView listView;
	FocusMarketAdapter adapter;

	/**
	 * Shown as the list's last update label and persisted across visits through device
	 * preferences.
	 */
	long lastUpdateTime;
	ArrayList<StockFocusForMarket> focusList = new ArrayList<StockFocusForMarket>();

	/**
	 * Start index used only when loadPage is called with action 2.
	 */
	int offset = 0;
	int pageSize = 10;

	private RequestFactory<StockFocusListRawResult> dataRequestManager = new RequestFactory<StockFocusListRawResult>();
	private View loadingLayout;
	private View errorLayout;
	private ImageView loadingImage3;
	/**
	 * Decides in showError2 whether a failure shows the full error view or leaves the list on
	 * screen.
	 */
	boolean loaded;
	private TextView retryText;
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTitleBar();
		initViews();
		setupList();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		rootView = getLayoutInflater().inflate(
				R.layout.activity_pt_refresh_load_more_list, null);
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		errorLayout = rootView.findViewById(R.id.error_layout);

		loadingImage3 = (ImageView) loadingLayout
				.findViewById(R.id.loadingImageView);
		retryText = (TextView) errorLayout.findViewById(R.id.load_againTextView);

		listView = (PTRefreshListView) rootView.findViewById(R.id.pullListView);

		listView.setDividerHeight(0);
		// Six times the system scroll friction, so flings slow down sooner than in a default list.
		listView.setFriction(ViewConfiguration.getScrollFriction() * 6);
		rootLayout.addView(rootView);
	}

	private void setupTitleBar() {
		header.setTitle("个股今日关注");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ignores taps that isRepeatClick reports as repeats.
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}
		switch (v.getId()) {
			case R.id.left_btn :
				this.finish();
				break;

		}
	}

	@Override
	public void onResume() {
		Logger2.info(TAG, "------onResume-----------");
		super.onResume();
		Logger2.info(TAG, "tnt__lifeCycle onResume()");
		lastUpdateTime = SharedPreferencesHolder.getDevicePrefs().getLong(
				"stock_focus_last_update", 0L);
		showLastUpdateTime(lastUpdateTime);
		// Rebinds the same focusList instance on every resume; the adapter exists by now because
		// onCreate runs setupList first.
		adapter.setFocusList(focusList);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger2.info(TAG, "tnt__lifeCycle onPause()");
	}

	protected void setupList() {
		// Hides the list until the first page answers.
		showLoading3();
		adapter = new FocusMarketAdapter(this, focusList);
		adapter.enableChartMode();
		listView.setAdapter(adapter);

		// Initial load: 0 is not 2, so it starts at offset 0.
		loadPage(0);

		// Listeners are attached after the first request is sent; each one gets this activity.
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnMoreClickListener(new MoreClickListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	protected void showLastUpdateTime(long lastUpdateTime) {
		listView.setLastUpdateTime(CommonUtils
				.formatShortDateTime(lastUpdateTime));
	}

	// action 2 loads the next page from the current offset, any other value starts at 0
	void loadPage(int action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"offset",
				String.valueOf(action == 2
						? offset
						: 0));
		params.put("l", String.valueOf(pageSize));

		String url = CommonUtils.buildUrlWithParams(
				"http://d.stockdata.example/stock_focus.json.php", params);
		Logger2.verbose(TAG, "Response url" + url);

		request = dataRequestManager.createRequest(url,
				StockFocusListRawResult.class, new LoadResponseListener(this,
						action), new LoadErrorListener(this, action), TAG);
		// Unlike the news and notice requests, this one allows the server cache.
		request.setUseServerCache(true);
		bindRequest(request);
	}

	@Override
	public void onStop() {
		super.onStop();

		// commit writes synchronously, so the time is stored before onStop returns.
		SharedPreferences.Editor edit = SharedPreferencesHolder.getDevicePrefs().edit();

		edit.putLong("stock_focus_last_update", lastUpdateTime);
		edit.commit();
	}

	final void showLoading3() {
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		// Uses the base class's activity field as the context for the rotate animation.
		loadingImage3.startAnimation(AnimationUtils.loadAnimation(activity,
				R.anim.loading_rotate));
	}

	/**
	 * Same visibility as showContent3, but also stops the loading animation.
	 */
	final void showList() {
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingImage3.clearAnimation();
	}

	/**
	 * Before anything has loaded, the error view replaces the list and its retry text resends
	 * oldRequest; once loaded, a failure keeps the list visible.
	 */
	final void showError2(Request<?> oldRequest) {
		if (!loaded) {
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			retryText.setVisibility(View.VISIBLE);
			retryText
					.setOnClickListener(new LoadAgainClickListener(this, oldRequest));
		} else {
			showContent3();
		}
	}

	final void showContent3() {
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}
}
