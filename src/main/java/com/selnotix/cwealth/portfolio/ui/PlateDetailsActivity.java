/*
 * Shows the stocks of one plate, one rank list or one index up/down list, chosen by the "type"
 * extra, and lets the user re-sort them by percent change. onCreate reads the extras and sends the
 * first request. Each request method builds a query map, turns it into a URL for the data service,
 * and passes a GsonRequest to bindRequest. Responses go to the listener objects built here and
 * failures go to PlateDetailsErrorListener. The order field holds the sort direction shared by the
 * refresh button and the ratio header. The refreshing flag decides whether a request shows the
 * loading view or animates the title bar refresh button.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.PlateDetailsAdapter;
import com.selnotix.cwealth.adapter.portfolio.PlateDetailsAdapter2;
import com.selnotix.cwealth.bean.portfolio.RankRawResult;
import com.selnotix.cwealth.bean.portfolio.RankResult;
import com.selnotix.cwealth.bean.portfolio.StockRawResult;
import com.selnotix.cwealth.bean.portfolio.StockResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 板块下股票列表
 */
public class PlateDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	static final String TAG = PlateDetailsActivity.class.getSimpleName();
	/**
	 * Set once in onCreate from the "type" extra, and every request and click branch dispatches on
	 * it. If the value matches none of the three handled cases, no request is ever sent.
	 */
	Type type;
	GsonRequest<StockRawResult> stockRequest;
	GsonRequest<RankRawResult> rankRequest;
	ListView listView;
	PlateDetailsAdapter plateAdapter;
	PlateDetailsAdapter2 rankAdapter;
	StockResult stockResult;
	RankResult rankResult;
	/**
	 * Stays false until the user presses refresh or the ratio header, and nothing here sets it
	 * back. From then on, requests animate the refresh button instead of showing the full loading
	 * view.
	 */
	boolean refreshing = false;
	TextView ratioText;
	TextView amountText;
	LinearLayout ratioLayout;
	private String plateId;
	private Handler handler = new Handler();

	int index = 0;
	public enum Ratio {
		Percent, Amount
	}

	private Ratio ratioMode = Ratio.Percent;

	private LinearLayout noContentLayout;
	List<String> items = new ArrayList<String>();
	/**
	 * Current sort direction used by refresh, and flipped by toggleOrder. It starts at Desc even
	 * for rank and index lists whose first request is sent with Default, so the first refresh of
	 * those asks for "desc".
	 */
	Order order = Order.Desc;

	int count = 0;

	boolean pendingLoad = false;
	private ImageView indicatorUp;
	private LinearLayout listHeader;
	private String uniqKey;
	private String rankType;
	private boolean fromMarket = false;
	private View contentView;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is configured before the extras are checked, so its buttons are wired even
		// when a missing bundle makes onCreate return early.
		initTitleBar();
		contentView = (View) getLayoutInflater().inflate(
				R.layout.activity_plate_details, null);
		listView = (ListView) contentView
				.findViewById(R.id.lv_plate_detail_list);
		listHeader = (LinearLayout) contentView
				.findViewById(R.id.list_header);
		noContentLayout = (LinearLayout) contentView
				.findViewById(R.id.no_content);
		ratioLayout = (LinearLayout) listHeader
				.findViewById(R.id.ll_ratio);
		ratioText = (TextView) listHeader.findViewById(R.id.tv_list_ratio);
		indicatorUp = (ImageView) listHeader
				.findViewById(R.id.iv_indicator_up);
		amountText = (TextView) listHeader
				.findViewById(R.id.tv_list_amount);

		ratioLayout.setOnClickListener(this);
		// The inflated layout is added to rootLayout, which is inherited from BaseActivity, rather
		// than set as the content view.
		rootLayout.addView(contentView);

		Intent intent = getIntent();
		if (intent == null) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		// A missing "stock_id" becomes an empty string. The same value is sent as industry_id for
		// plates and as rank_id for ranks.
		plateId = bundle.getString("stock_id", "");
		type = (Type) bundle.getSerializable("type");
		// Only index lists read uniq_key and rank_type, so for the other types these stay null.
		if (type == Type.Index_up_down) {
			uniqKey = bundle.getString("uniq_key");
			rankType = bundle.getString("rank_type");
		}
		String from = bundle.getString("from");
		if ("from_market".equals(from)) {
			fromMarket = true;
		}
		Logger2.debug(TAG, "onCreate::mPlateId = " + plateId);
		listView.setOnItemClickListener(new PlateDetailsItemClickListener(this));
		// Plate lists start descending. Rank and index lists start with Default, which adds no
		// order parameter to their query.
		if (type == Type.Plate) {
			requestPlateDetails(Order.Desc);
		} else if (type == Type.Rank) {
			requestRankDetails(Order.Default);
		} else if (type == Type.Index_up_down) {
			requestIndexDetails(Order.Default);
		}
	}

	/** 请求特定的板块详细信息 */
	private void requestPlateDetails(Order order) {
		// The first load shows the loading view, while a user-triggered reload starts the refresh
		// button animation instead.
		if (!refreshing) {
			showLoading();
		} else {
			stopRefresh();
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("action", "industry");
		paramsMap.put("type", "detail");
		paramsMap.put("sort_key", "percent");
		paramsMap.put("industry_id", plateId);

		Logger2.debug(TAG, "requestPlateDetailsData::mPlateId = " + (plateId));
		// Any order other than Desc, including Default, is sent as "asc".
		if (order == Order.Desc) {
			paramsMap.put("order", "desc");
		} else {
			paramsMap.put("order", "asc");
		}

		String requestUrl = CommonUtils.buildUrlWithParams(
				"http://data.stockapp.example/stock_list.json.php", paramsMap);
		Logger2.debug(TAG, "requestPlateDetailsData::url = " + requestUrl);
		stockRequest = new GsonRequest<StockRawResult>(requestUrl,
				StockRawResult.class, createPlateListener(), createErrorListener());

		bindRequest(stockRequest);
	}

	/** 请求特定的排行详细信息 */
	private void requestRankDetails(Order order) {
		if (!refreshing) {
			showLoading();
		} else {
			stopRefresh();
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("action", "rank");
		paramsMap.put("rank_id", plateId);
		paramsMap.put("sort_key", "percent");
		Logger2.debug(TAG, "requestRankDetailsData::mPlateId = " + (plateId));

		// Default matches neither branch, so the query carries no order key at all.
		if (order == Order.Desc) {
			paramsMap.put("order", "desc");
		} else if (order == Order.Asc) {
			paramsMap.put("order", "asc");
		}

		String requestUrl = CommonUtils.buildUrlWithParams(
				"http://data.stockapp.example/stock_list.json.php", paramsMap);
		Logger2.debug(TAG, "requestRankDetailsData::url = " + requestUrl);
		rankRequest = new GsonRequest<RankRawResult>(requestUrl,
				RankRawResult.class, createRankListener(), createErrorListener());

		bindRequest(rankRequest);
	}

	/** 请求指数排行详细信息 */
	private void requestIndexDetails(Order order) {
		if (!refreshing) {
			showLoading();
		} else {
			stopRefresh();
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("action", "rank");
		// This query is keyed by rankType and uniqKey instead of plateId, which is only logged
		// here.
		paramsMap.put("type", rankType);
		paramsMap.put("uniq_key", uniqKey);
		Logger2.debug(TAG, "requestRankDetailsData::mPlateId = " + (plateId));

		if (order == Order.Desc) {
			paramsMap.put("order", "desc");
		} else if (order == Order.Asc) {
			paramsMap.put("order", "asc");
		}

		String requestUrl = CommonUtils.buildUrlWithParams(
				"http://data.stockapp.example/stock_index.json.php", paramsMap);
		Logger2.debug(TAG, "url = " + requestUrl);
		// Index results reuse the rank response type and PlateDetailsRankResponseListener.
		rankRequest = new GsonRequest<RankRawResult>(requestUrl,
				RankRawResult.class, createRankListener(), createErrorListener());

		bindRequest(rankRequest);
	}

	/** 板块详细返回结果 */
	private Listener<StockRawResult> createPlateListener() {

		return new PlateDetailsStockResponseListener(this);
	}

	/** 排行详细返回结果 */
	private Listener<RankRawResult> createRankListener() {

		return new PlateDetailsRankResponseListener(this);
	}

	/**
	 * Maps "desc" and "asc" to their constants and any other text to null. A null argument throws
	 * NullPointerException.
	 */
	Order parseOrder(String order) {
		Order o = null;
		if (order.equals("desc")) {
			o = Order.Desc;
		} else if (order.equals("asc")) {
			o = Order.Asc;
		} else {
			o = null;
		}
		return o;
	}

	/**
	 * The list and its sort header are hidden together, so an empty result shows only the
	 * no-content layout.
	 */
	protected void showEmptyView() {
		noContentLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		listHeader.setVisibility(View.GONE);
	}

	protected void showContent2() {
		noContentLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listHeader.setVisibility(View.VISIBLE);
	}

	@Override
	protected ErrorListener createErrorListener() {
		return new PlateDetailsErrorListener(this);
	}

	/**
	 * Starts the title bar refresh button animation, which finishRefresh later stops.
	 */
	private void stopRefresh() {
		header.getRightButton().startAnimation();
	}

	/**
	 * Stops the title bar refresh button once a response or an error has arrived.
	 */
	final void finishRefresh() {
		header.getRightButton().requestStop();
	}

	private void initTitleBar() {
		header.setRightButton2(R.drawable.seach_bt_selector_bg);
		header.getRightButton2().setOnClickListener(this);
		header.setRightButton(R.drawable.icon_refresh_1_720);
		header.getRightButton().setOnClickListener(this);
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		header.setTitle("");
	}

	/**
	 * Only the first argument is shown as the title, and the second is ignored.
	 */
	void updateTitle(String string, String string2) {
		header.setTitle(string);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any branch runs, including the back button.
		if (CommonUtils.isRepeatClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.left_btn:
			goBack();
			break;
		case R.id.right_btn2:
			startActivity(new Intent(PlateDetailsActivity.this,
					StockSearchActivity.class));
			break;
		case R.id.right_btn:// 刷新
			// Refresh reuses the current order field, so a list already re-sorted by the header
			// keeps that direction.
			refreshing = true;
			if (type == Type.Plate) {
				Logger2.debug(TAG, "onClick() __ 刷新  mType = Palte");
				requestPlateDetails(order);
			} else if (type == Type.Rank) {
				requestRankDetails(order);
			} else if (type == Type.Index_up_down) {
				requestIndexDetails(order);
			}
			break;
		case R.id.ll_ratio:
			refreshing = true;
			// The shared order field changes before the request, so later refreshes keep the new
			// direction. For example, Desc becomes Asc and the icon switches to the up arrow.
			Order targetOrder = toggleOrder();
			updateSortIcon(targetOrder);
			if (type == Type.Plate) {
				requestPlateDetails(targetOrder);
			} else if (type == Type.Rank) {
				requestRankDetails(targetOrder);
			} else if (type == Type.Index_up_down) {
				requestIndexDetails(targetOrder);
			}
			break;
		}

	}

	private void goBack() {
		// When opened from the market screen, that screen is started again with no transition
		// animation before this one finishes.
		if (fromMarket) {
			Intent intent = new Intent(this,
					HotIndustryAndRecentlyViewedActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		goBack();
	}
	
	/**
	 * Anything other than Desc, including Default, becomes Desc.
	 */
	private Order toggleOrder() {
		if (order == Order.Desc) {
			order = Order.Asc;
		} else {
			order = Order.Desc;
		}
		return order;
	}

	final void placeholder() {
	}

	public enum Type {
		Rank, Plate, Index_up_down;
	}

	public enum Order {
		Asc, Desc, Default;
	}

	/**
	 * Desc shows the down arrow, and both Asc and Default show the up arrow.
	 */
	final void updateSortIcon(Order order) {
		if (order == Order.Desc) {
			indicatorUp.setBackgroundResource(R.drawable.icon_sorting_down_720);
		} else {
			indicatorUp.setBackgroundResource(R.drawable.icon_sorting_up_720);
		}
	}
}
