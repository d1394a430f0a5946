/*
 * Shows one stock rank list under a floating column header, loads it from a rank feed and keeps it
 * current. onCreate reads the rank id and type from the intent, then builds the title bar and
 * views, and sends a default rank request. The title refresh button and onResume send more rank
 * requests, while prepareMoreRequest builds detail requests for windows of stock keys. These paths
 * share the stocks and allKeys lists, the refreshing flag and the group rotation state. Responses
 * come back through listener objects that receive this activity, tagged with a source code.
 * onResume starts five-second and two-minute updates, and onPause stops them.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.StockRankAdapter;
import com.selnotix.cwealth.bean.portfolio.RankRawResultForNewInterface;
import com.selnotix.cwealth.bean.portfolio.RankResultForNewInterface;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Source codes passed through the request methods: 0 default load, 1 refresh, 2 scroll load more,
 * 3 load more details, 4 group refresh. Each response or error listener gets the code back, so one
 * callback can branch on it.
 */
public class RankDetailsActivity extends BaseActivity implements View.OnClickListener {

	static final String logTag = RankDetailsActivity.class.getSimpleName();

	/**
	 * Set by requestRankList and cleared by onRequestFailed; the title refresh button sends
	 * nothing while it is true.
	 */
	boolean refreshing;

	/**
	 * Count of rows ahead of the first stock, subtracted from list positions to turn them into
	 * stock indexes.
	 */
	int headerCount = 2;

	RankResultForNewInterface rankResult;

	StockRankAdapter adapter;

	private NetworkMonitor networkMonitor;

	private GsonRequest<RankRawResultForNewInterface> moreRequest;

	private GsonRequest<RankRawResultForNewInterface> refreshRequest;

	private RequestFactory<RankRawResultForNewInterface> requestBuilder = new RequestFactory<RankRawResultForNewInterface>();

	private Toast toast;

	/**
	 * When true, onResume sends a refresh request (source 1) and jumps the list back to the top.
	 */
	protected boolean shouldRefresh;

	/**
	 * Defaults stay in place when the intent extras match neither branch of readIntentExtras.
	 */
	String rankType = "up";
	
	String rankId = "-1";
	
	/**
	 * Only sent by buildRefreshUrl, and only for rank "10".
	 */
	private String uniqKey;
	
	String title;
	
	/* UI */
	private View contentView;
	PTRefreshListView listView;
	private LinearLayout headerLayout;
	private ImageView headerIndicatorImage;
	private TextView headerRatioText;
	private LinearLayout headerRatioLayout;
	private TextView headerAmountText;
	View floatHeader;
	private ImageView floatIndicatorImage;
	private TextView floatRatioText;
	private LinearLayout floatRatioLayout;
	private TextView floatAmountText;
	private View loadingLayout;
	private TextView emptyText;
	private View loadingImage2;
	private View errorLayout;
	private TextView retryText;
	
	
	
	
	/* Data */
	List<Stock> stocks = new ArrayList<Stock>(); 
	/**
	 * Keys of the whole rank in order; a scroll load-more page is taken from this list, starting
	 * right after the stocks already shown.
	 */
	List<String> allKeys = new ArrayList<String>();

	/** Indicate the current cache status **/
	boolean hasDefaultCache;

	int initialPageCount = 2;

	
	
	private boolean footerShown;
	/**
	 * Counts group-refresh completions; updateFooter shows the header dot once it reaches 2.
	 */
	int loadedGroupCount;
	/**
	 * Half-open bounds [sublistStart, sublistEnd) of the last key window that prepareMoreRequest
	 * built for sources 3 and 4, as stock indexes.
	 */
	int sublistStart;
	int sublistEnd;
	
	private ArrayList<Stock> sortedStocks = new ArrayList<Stock>();
	private ArrayList<Stock> tempStocks = new ArrayList<Stock>();

	private ArrayList<Stock> cachedStocks = new ArrayList<Stock>();
	private List<String> currentKeys = new ArrayList<String>();
	
	/**
	 * Keys per scroll load-more page (source 2).
	 */
	private final int loadMorePageSize = 100;
	/**
	 * Half-width of the key window around the last visible stock for sources 3 and 4, so a window
	 * covers at most 100 stocks.
	 */
	private final int windowRadius = 50;
	private final int maxKeysCount = 1000;
	/**
	 * Which third of the window the next group refresh asks for; it cycles 1, 2, 3, then back to
	 * 1.
	 */
	private int groupIndex = 1;
	
	@SuppressLint("InflateParams") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger2.info(logTag, "onCreate()");
		super.onCreate(savedInstanceState);

		// Order matters: readIntentExtras must set rankId and rankType before the title, header
		// labels and first request use them, and initViews must create listView before
		// initListView uses it.
		initFailToast();
		readIntentExtras();
		initTitleBar();
		initViews();
		initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger2.info(logTag, "onResume()");
		// A new monitor is made and registered on every resume, matching the unregister in
		// onPause.
		initConnectionMonitor();
		if (shouldRefresh) {
			// 1: refresh
			requestRankList(1, false, true);
			listView.setSelection(0);
			 // Logs only; the refresh itself was sent two lines above.
			 Log.v(logTag, "tnt__ onResume   ______________   true");
		}
		adapter.refreshData3(stocks, false,0);
		
		// periodic refresh, not for the suspended list
		if (!("10".equals(rankId) && "suspended".equals(rankType))) {
			
			RankDetailsStockDataListener mRankDetailsListener =
					new RankDetailsStockDataListener(this);
			TrendChartUpdater.getInstance().setFastListener(mRankDetailsListener);
			TrendChartUpdater.getInstance().startFiveSecUpdate(logTag +
					"RANK_ID = " + rankId);
			
			RankTwoMinTimerListener rankTimerListener =
					new RankTwoMinTimerListener(this);
			TrendChartUpdater.getInstance().setIndexListener(
					rankTimerListener);
			TrendChartUpdater.getInstance().startTwoMinUpdate(logTag + 
					"RANK_ID = " + rankId);
		}
		
	}

	@Override
	protected void onPause() {
		Logger2.info(logTag, "onPause()");
		// Undoes in pairs what onResume started, so the next resume starts all of it again from
		// scratch.
		TrendChartUpdater.getInstance().stopFiveSecUpdate();
		TrendChartUpdater.getInstance().stopTwoMinUpdate();
		networkMonitor.unregister();
		super.onPause();
	}

	private void initFailToast() {
		// The time string is formatted once, here, and the same toast object is shown on each
		// later refresh failure.
		toast = CFToast.makeText(this,
				getString(R.string.update_failed), 0, CFToast.Status.Failed,
				CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
	}

	private void initConnectionMonitor() {
		networkMonitor = new NetworkMonitor(this);
		networkMonitor.setListener(new RankActivityStateListener(this));
		networkMonitor.register();
	}

	private void initListView() {
			// The list stays hidden behind the loading view until the first request ends.
			showLoading2();
		if (stocks == null) {
			stocks = new ArrayList<Stock>();
		}
		// The adapter wraps the same stocks list object that the request paths read its size and
		// keys from.
		adapter = new StockRankAdapter(this, stocks,rankId, rankType);

		listView.setAdapter(adapter);

		// Six times the default friction makes flings slow down and stop sooner.
		listView.setFriction(ViewConfiguration.getScrollFriction() * 6);// 调整滚动效果

		// 0: default load
		requestRankList(0, false, true);

		// INIT LISTENERS
		listView.setOnRefreshListener(new RankPullRefreshListener(this));

		// Load-more clicks, item taps and scroll events each go to a listener that holds this
		// activity.
		listView.setOnMoreClickListener(new RankLoadMoreListener(this));

		listView.setOnItemClickListener(new RankItemClickListener(this));
		listView.setOnMyScrollListener(new RankScrollListener(this));

	}

	@SuppressLint("InflateParams") 
	private void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		contentView = inflater.inflate(R.layout.activity_rank_details,
				null);
		// 初始化 listView
		listView = (PTRefreshListView) contentView
				.findViewById(R.id.lv_portfolio_list);

		// The list header and the floating header use the same ids, so the same lookups run on
		// each to find their matching widgets.
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.portfolio_list_header, null);
		
		headerRatioLayout = (LinearLayout) headerLayout
				.findViewById(R.id.ll_ratio);
		headerRatioText = (TextView) headerLayout
				.findViewById(R.id.tv_list_ratio);
		headerIndicatorImage = (ImageView) headerLayout
				.findViewById(R.id.iv_indicator_up);
		floatHeader = contentView.findViewById(R.id.float_header);
		// 初始化float_header的控件
		floatRatioLayout = (LinearLayout) floatHeader
				.findViewById(R.id.ll_ratio);
		floatRatioText = (TextView) floatHeader
				.findViewById(R.id.tv_list_ratio);
		floatIndicatorImage = (ImageView) floatHeader
				.findViewById(R.id.iv_indicator_up);
		floatAmountText = (TextView) floatHeader.findViewById(R.id.tv_list_amount);
		
		loadingLayout = contentView.findViewById(R.id.loading_layout_for_tab_activity);
		errorLayout = contentView.findViewById(R.id.error_layout_for_tab_activity);
		loadingImage2 = loadingLayout.findViewById(R.id.loadingImageView);
		retryText = (TextView) errorLayout.findViewById(R.id.load_againTextView);
		emptyText = (TextView) contentView.findViewById(R.id.no_content);
		headerAmountText = (TextView) headerLayout.findViewById(R.id.tv_list_amount);
		// The up indicators start hidden in both headers.
		headerIndicatorImage.setVisibility(View.GONE);
		floatIndicatorImage.setVisibility(View.GONE);
		floatHeader.setOnClickListener(new RankFloatHeaderClickListener(
				this));
		
		// This header becomes one of the rows counted by headerCount.
		listView.addHeaderView(headerLayout);
		listView.setHeaderDividersEnabled(false);
		// rootLayout belongs to the base activity; the whole page is attached under it here.
		rootLayout.addView(contentView);
		// Needs rankId and rankType to be set already, which the call order in onCreate ensures.
		updateHeaderLabels();
	}
	

	/*** 接收上一个向面板传来的intent和相关参数* **/
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null) {
			// After the restart request this method still returns normally, so onCreate goes on
			// with the default rank id and type.
			SystemUtils.restartMainActivity(this);
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				SystemUtils.restartMainActivity(this);
			} else {
				// The "rank_id" key is read both as an int and as a String. Bundle gives back the
				// default for a type mismatch, so position is only set when the caller stored an
				// int, and the String read then returns "".
				int position = bundle.getInt("rank_id", -1);
				String positionId = bundle.getString("from", "");
				// This local shadows the field, which is why the assignments below use
				// this.rankId.
				String rankId = bundle.getString("rank_id", "");
				String rankUniqKey = bundle.getString("uniq_key", "");
				String rankTypeStr = bundle.getString("rank_type", "");

				Logger2.debug(logTag, "judgeIntent position = " + position
						+ ", from = " + positionId + ", indexRankId = "
						+ rankId + ", index_uniq_key = " + rankUniqKey
						+ ", index_rank_type = " + rankTypeStr);

				// Example: position 1 from the market page gives rank "1" with type "down". Any
				// position outside 0 to 3 leaves the defaults as they are.
				if (position != -1 && "from_market".equals(positionId))// 从市场穿透跳入榜单，分别将四个榜单设置其正确的id和type
				{
					if (position == 0) {
						this.rankId = "1";
						rankType = "up";
					} else if (position == 1) {
						this.rankId = "1";
						rankType = "down";
					} else if (position == 2) {
						this.rankId = "3";
						rankType = "up";
					} else if (position == 3) {
						this.rankId = "4";
						rankType = "up";
					}

				} else if (rankId != null && rankUniqKey != null
						&& rankTypeStr != null && !"".equals(rankTypeStr)
						&& !"".equals(rankUniqKey) && !"".equals(rankId)) {

					this.rankId = rankId;
					rankType = rankTypeStr;
					uniqKey = rankUniqKey;

				}

				Logger2.debug(logTag, "judgeIntent::mRankId = " + this.rankId);
			}
		}

	}
	
	/**
	 * Builds the key list for a load-more or group-refresh request and sends it.
	 * source 2: scroll load more, 3: load more details, 4: group refresh.
	 */
	void prepareMoreRequest(
			int source) {
		Logger2.info(logTag, "moreRequestPrepare()");

		// Example: last visible position 30 gives stock index 28.
		int centerIndex = listView.getLastVisiblePosition() - headerCount;
		
		
		List<String> sublist = new ArrayList<String>();

		// Sources 0 and 1 fall through both branches and send an empty key list.
		if (source != 3 &&
				source != 4) {
			
			if (source == 2) {
				// Example: with 120 stocks shown and 250 keys the page is [120, 220); with 150
				// keys it is [120, 150). If stocks outnumber keys, start is pulled down to end and
				// the page is empty.
				int start = stocks.size();
				int end = stocks.size() + loadMorePageSize;
				
				if (end >= allKeys.size()) {
					end = allKeys.size();
				}
				if (start < 0) {
					start = 0;
				}
				if (start > end) {
					start = end;
				}
				
				// subList is a view backed by allKeys, not a copy.
				sublist = allKeys.subList(start, end);
			}
			// Group content is from [center - radius, center +radius].
		} else {
			// Example: center 28 gives [-22, 78), which is clamped to [0, 78), or to [0, 60) when
			// only 60 stocks are loaded.
			int start = centerIndex - windowRadius;
			int end = centerIndex + windowRadius;
			
			if (end >= stocks.size()) {
				end = stocks.size();
			}
			
			if (start < 0) {
				start = 0;
			}
			if (start > end) {
				start = end;
			}
			
			sublistStart = start;
			sublistEnd = end;
				
			// Rebuilt from stocks on every call, so window indexes line up with the stocks'
			// current order.
			currentKeys.clear();
			
			for (int i = 0; i < stocks.size(); i++)
			{
				currentKeys.add(stocks.get(i).uniq_key);
			}
			
			// The window is a view backed by currentKeys, which stays unchanged until the next
			// call.
			sublist = currentKeys.subList(start, end);
			
			Logger2.debug(logTag, "tnt__ rg__ mCurrentKeys size = " + currentKeys.size());
			 
			 Logger2.debug(logTag, "tnt__ rg__ " + 
					 		"mCuerrentKeysList size = " + sublist.size() +
					 		" start = " + start + " end = " + end);
			 // Both loops only write debug logs.
			 for (int i = 0; i < sublist.size(); i++) {
				 Logger2.debug(logTag, "tnt__ rg__ " + 
				 "mCuerrentKeysList = " + sublist.get(i));
			}
			 
			 for (int i = 0; i < sublist.size(); i++) {
				 Logger2.debug(logTag, "tnt__ rg__ " + 
				 "mCurrentKeys = " + currentKeys.get(i));
			}
		}

		Logger2.verbose(logTag, "tnt__ request list__　mCuerrentKeysList.size = " + 
		sublist.size() + " mGroupCount = " + groupIndex);
		// group refresh requests every third key, rotating through three groups
		if (source == 4) 
		{
			Logger2.verbose(logTag, "tnt__ request list__　GROUP_REFRESH" +
					"   开始啦。。。。。。。。。。。。。。。。。。。。。。 ");
			List<String> mCuerrentKeysListSubListByGroup = null;
			// Example: a 100-key window gives group 1 indexes 0, 3, …, 99 (34 keys), then group 2
			// gives 1, 4, …, 97 (33) and group 3 gives 2, 5, …, 98 (33). Three calls in a row
			// cover the whole window if it does not move in between.
			if (groupIndex == 1) 
			{
				mCuerrentKeysListSubListByGroup = new ArrayList<String>();
				mCuerrentKeysListSubListByGroup.clear();
				 for (int i = 0; i < sublist.size(); i++) {
			        if (i%3==0) {
			        	mCuerrentKeysListSubListByGroup.add(sublist.get(i));
					}
				}
				
				groupIndex = 2;
			} else if (groupIndex == 2) 
			{
				mCuerrentKeysListSubListByGroup = new ArrayList<String>();
				mCuerrentKeysListSubListByGroup.clear();
				 for (int i = 0; i < sublist.size(); i++) {
			        if (i%3==1) {
			        	mCuerrentKeysListSubListByGroup.add(sublist.get(i));
					}
				}
				groupIndex = 3;
			} else if (groupIndex == 3) 
			{
				mCuerrentKeysListSubListByGroup = new ArrayList<String>();
				mCuerrentKeysListSubListByGroup.clear();
				 for (int i = 0; i < sublist.size(); i++) {
			        if (i%3==2) {
			        	mCuerrentKeysListSubListByGroup.add(sublist.get(i));
					}
				}
				groupIndex = 1;
			}
			Logger2.verbose(logTag, "tnt__ request list__　mCuerrentKeysListSubListByGroup.size = " + 
					mCuerrentKeysListSubListByGroup.size());
			// A source 4 request carries only this third of the window.
			requestMoreDetails(mCuerrentKeysListSubListByGroup, source);

		} else 
		{
			requestMoreDetails(sublist,
				source);
		}
	}

	/** Handle the rank data request */
	final void requestRankList(int source, boolean showDefaultData,
			boolean showLoading) {

		// 判断TRUE是否从缓存加载默认榜单数据
		if (!hasDefaultCache) {
			// With a default cache the current list stays visible during the request.
			showLoading2();
		}
		refreshing = true;// 表示正在刷新

		Logger2.debug(logTag, "requestRankListDataRefresh__ REFRESHING   ");
		String url = buildRefreshUrl();
		if(url == null || url == "")
		{
			Logger2.error(logTag, "error__url = " + url);
		}
		Logger2.debug(logTag, "requestRankListDataDefaultAndPullRefresh::rank_id = " + rankId);
		Logger2.debug(logTag, "requestRankListDataDefaultAndPullRefresh::url = " + url);
		// The listeners get the source and both flags, so the response and failure handling can
		// tell a default load from a refresh.
		refreshRequest = requestBuilder.createRequest(url,
				RankRawResultForNewInterface.class,      
				new RankRefreshResponseListener(this, source,
						showLoading, showDefaultData), new RankDetailsRefreshErrorListener(
						this, source, showDefaultData, showLoading), logTag);

		// Rank requests may be served from the server cache; detail requests turn this off.
		refreshRequest.setUseServerCache(true);
		// bindRequest comes from the base activity and sends the request.
		bindRequest(refreshRequest);
	}

	protected void showEmpty() {

		emptyText.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		// The floating header is hidden with the list, so no column labels show over an empty
		// page.
		floatHeader.setVisibility(View.GONE);
	}

	protected void showContentView() {
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		floatHeader.setVisibility(View.VISIBLE);
	}

	final void showLoading2() {
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		// The rotation started here is stopped by hideLoading.
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate);
		loadingImage2.startAnimation(anim);
	}
	

	final void hideLoading() {
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingImage2.clearAnimation();
	}

	/** Show the error view */
	private void showErrorView(final Request<?> request) {
		
		Logger2.verbose(logTag, "tnt__ showErrorView mHasDefaultCache = " + hasDefaultCache);
		// When cached data is already on screen, a failure keeps the list and shows no error page.
		if (hasDefaultCache) {
			
			showList();
		} else {
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			retryText.setVisibility(View.VISIBLE);
			// Retry gets the failed request object so it can send that same request again.
			retryText.setOnClickListener(new RankDetailsLoadAgainClickListener(this,
					request));
		}
	}

	final void showList() {
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/** Call back function for Volley */
	final void onRequestFailed(int source, boolean showDefaultData,
			boolean showLoading) {

		// Uses the refreshRequest field, which holds the most recent rank request.
		showErrorView(refreshRequest);

		refreshing = false;
		
		switch (source) {
		case 0:
			
			if (!hasDefaultCache) {
			}
			
			break;
		// Ends the list's refresh state for a refresh failure. The toast only appears when
		// showDefaultData is true, which the title button passes and onResume does not.
		case 1:
			listView.onRefreshComplete(true, false, showLoading);
			if (showDefaultData) {
				toast.show();
			}
			break;
		}
	}

	/** Request server for the according data */
	private void requestMoreDetails(
			List<String> keys, int source) {
		
		// The URL carries the keys, and the listeners also get the key list so a response can be
		// matched to what was asked for.
		String url = buildMoreUrl(keys);
		Logger2.verbose(logTag, "LOAD_MORE__  url = " + url);
		Logger2.debug(logTag, "requestRankDetailsData::url = " + url);
		moreRequest = requestBuilder.createRequest(url, RankRawResultForNewInterface.class,
				new RankListResponseListener(this, source,
						keys), new RankListErrorListener(this,
						source), logTag);
		// Detail data always comes fresh, unlike rank requests.
		moreRequest.setUseServerCache(false);
		bindRequest(moreRequest);
	}

	void onLoadComplete(int source) {
		// Group refreshes count toward the header dot. For scroll load more the list's load-more
		// error state is shown.
		if (source == 4) {
			loadedGroupCount++;
			updateFooter();
		} else if (source == 2) {
			listView.showLoadMoreError();
		}
	}

	final void updateFooter() {
		// footerShown guards both branches, so the dot is only shown or hidden when its state
		// changes.
		if (loadedGroupCount >= 2) {
			if (!footerShown) {
				header.showWhiteDot();
				footerShown  = true;
			}
		} else {
			if (footerShown) {
				header.hideWhiteDot();
				footerShown = false;
			}
		}
	}

	private String buildMoreUrl(List<String> keys) {
		
			Logger2.verbose(logTag, "handleMoreUrl mRankId = " + rankId);
		
		// Rank "10" and any rank not listed below get the same action as rank "1".
		String url = null;
		Map<String, String> moreParams = new HashMap<String, String>();
		
		// These branches compare by value, so ids taken from the intent match the same branches
		// as the values set in readIntentExtras.
		if ("1".equals(rankId))
		{
			moreParams.put("action", "simplelist");
		} else if ("2".equals(rankId)) {
			moreParams.put("action", "fiveminlist");
		} else if ("3".equals(rankId) && "up".equals(rankType)) {
			moreParams.put("action", "hslist");
		} else if ("4".equals(rankId) && "up".equals(rankType)) {
			moreParams.put("action", "lblist");
		} else if ("10".equals(rankId)) {
			Logger2.verbose(logTag, "handleMoreUrl 66666666" + "mRankId = " + rankId);
			moreParams.put("action", "simplelist");
		} else {
			moreParams.put("action", "simplelist");
		}
		
		// Example: keys a, b, c give "a,b,c".
		String keyCollection = joinKeys(keys);
		Logger2.debug(logTag, "requestRankDetailsData::keyCollection = "
				+ keyCollection);
		moreParams.put("keys", keyCollection);

		// 构建url
		url = CommonUtils.buildUrlWithParams("http://d.marketfeed.example/stock_list.json.php", moreParams);
		
		Logger2.verbose(logTag, "handleMoreUrl  url = " + url);

		return url;
	}

	private String buildRefreshUrl() {
		String url = null;
		Map<String, String> refreshParams = new HashMap<String, String>();
		// Rank "10" uses a separate endpoint, keyed by uniq_key and rank_type. All other ranks
		// send action, rank_id and rank_type to the rank endpoint.
		if ("10".equals(rankId)) {
			Logger2.verbose(logTag, "DefaultAndPullRefreshUrl__ 6666666");
			refreshParams.put("rank_type", rankType);
			refreshParams.put("uniq_key", uniqKey);
			url = CommonUtils.buildUrlWithParams("http://d.marketfeed.example/rank.json.php", refreshParams);
		} else {
			Logger2.verbose(logTag, "DefaultAndPullRefreshUrl__ 非66-----");
			refreshParams.put("action", "rank");
			refreshParams.put("rank_id", rankId);
			refreshParams.put("rank_type", rankType);
			url = CommonUtils.buildUrlWithParams("http://d.marketfeed.example/stock_rank.json.php", refreshParams);
		}
		Logger2.verbose(logTag, "DefaultAndPullRefreshUrl__ mRankId = " + rankId + " url = " +  url);
		return url;
	}

	private String joinKeys(List<String> keys) {
		String keyCollection = "";
		// A null or empty list gives an empty string.
		if (keys == null || keys.size() <= 0) {
			keyCollection = "";
		} else {
			for (int i = 0; i < keys.size(); i++) {
				keyCollection += keys.get(i) + ",";
			}
			// Removes the comma left after the last key.
			keyCollection = keyCollection.substring(0,
					keyCollection.length() - 1);
		}
		return keyCollection;
	}

	protected void setLastUpdateTime(String time) {
		listView.setLastUpdateTime(time);
	}

	private void startRefreshAnimation() {
		// Only starts the refresh button's animation; the request is sent by onClick.
		header.getRightButton().startAnimation();
	}

	private void initTitleBar() {
		// The search button is shown by default; updateTitle hides it for rank "10".
		header.getRightButton2().setVisibility(View.VISIBLE);
		header.setRightButton2(R.drawable.seach_bt_selector_bg);
		header.getRightButton2().setOnClickListener(this);
		header.setRightButton(R.drawable.icon_refresh_1_720);
		header.getRightButton().setOnClickListener(this);
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		// Needs rankId, so it runs after readIntentExtras.
		updateTitle();
	}
	
	final void updateTitle() {
		Logger2.verbose(logTag, "tnt__ title  " + 
				"handleTitleDisplay  mRankId = " + rankId + " mRankType " + rankType);
		// As in buildMoreUrl, ids compare by value, so a custom id shows the "10" title or an
		// empty title.
		if ("1".equals(rankId) && "up".equals(rankType)) {
			header.setTitle("涨幅榜");
		} else if ("1".equals(rankId) && "down".equals(rankType)) {
			header.setTitle("跌幅榜");
		} else if ("3".equals(rankId) && "up".equals(rankType)) {
			header.setTitle("换手率榜");
		} else if ("4".equals(rankId) && "up".equals(rankType)) {
			header.setTitle("量比榜");
		} else if ("10".equals(rankId)) {
			Logger2.verbose(logTag, "tnt__ title  " + 
					"handleTitleDisplay  mRankId = " + rankId);
			// Rank "10" pages hide the search button and use the title field.
			header.getRightButton2().setVisibility(View.GONE);
			header.setTitle(title);
		} else {
			header.setTitle("");
		}
	}
	
	private void updateHeaderLabels() {
		// Rank "1" keeps the default column labels from the layouts.
		if (("1".equals(rankId) && "up".equals(rankType)) || ("1".equals(rankId) && "down".equals(rankType))) {
		} else if ("3".equals(rankId) && "up".equals(rankType)) {
			// The list header and floating header get the same changes, so the column labels match
			// whichever one is visible.
			headerAmountText.setVisibility(View.GONE);
			headerRatioLayout.setGravity(Gravity.RIGHT);
			headerRatioText.setText("换手率");
			
			floatAmountText.setVisibility(View.GONE);
			floatRatioLayout.setGravity(Gravity.RIGHT);
			floatRatioText.setText("换手率");
			
		} else if ("4".equals(rankId) && "up".equals(rankType)) {
			headerAmountText.setVisibility(View.GONE);
			headerRatioLayout.setGravity(Gravity.RIGHT);
			headerRatioText.setText("量比");
			
			floatAmountText.setVisibility(View.GONE);
			floatRatioLayout.setGravity(Gravity.RIGHT);
			floatRatioText.setText("量比");
		} else if ("10".equals(rankId) && "suspended".equals(rankType)) {
			headerAmountText.setVisibility(View.GONE);
			headerRatioLayout.setGravity(Gravity.RIGHT);
			headerRatioText.setText("停牌日期");
			
			floatAmountText.setVisibility(View.GONE);
			floatRatioLayout.setGravity(Gravity.RIGHT);
			floatRatioText.setText("停牌日期");
		}
		
	}

	@Override
	public void onClick(View v) {
		// Taps that CommonUtils counts as repeats are ignored.
		if (!CommonUtils.isRepeatClick()) {
			switch (v.getId()) {
			case R.id.left_btn:
				closePage();
				break;
			case R.id.right_btn2:
				startActivity(new Intent(this, StockSearchActivity.class));
				break;
			case R.id.right_btn:
				startRefreshAnimation();
				listView.setSelection(0);
				if (!refreshing) {
				Logger2.debug(logTag, "requestRankListDataRefresh__ NO  click__");
				// showDefaultData is true here, so a failure of this refresh shows the fail toast.
				requestRankList(1, true, true);
				// Jumping to row 1 and then smooth-scrolling to 0 gives a short animated scroll to
				// the top.
				listView.setSelection(1);
				listView.smoothScrollToPosition(0);
				} else {
				Logger2.debug(logTag, "requestRankListDataRefresh__ YES  click__");
				}
				
				break;
			}

		}
	}

	/** exit the current activity */
	private void closePage() {
		// Finishing is all this page needs; nothing else is torn down here.
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closePage();
	}
	
		
	final void sortLocalDataAndDisplay() {

		 List mSortList = null;
		 try {
		 // The sort works on a deep copy, so the stocks list the adapter holds keeps its order
		 // until the update runnable runs.
		 mSortList = (List) ListUtils.deepCopyList(stocks);
		 } catch (ClassNotFoundException e1) {
			 Logger2.error(logTag, "error_________________________ClassNotFoundException");
		 e1.printStackTrace();
		 } catch (IOException e1) {
			 Logger2.error(logTag, "error_________________________IOException");
		 e1.printStackTrace();
		 StringWriter errors = new StringWriter();

	    	
	    e1.printStackTrace(new PrintWriter(errors, true));
	    String ts = errors.toString();
		   Logger2.verbose(logTag, "======1====" + ts);
		 }
		 
		 Logger2.verbose(logTag, "sortLoaclDataAndDisplay__ before mSortList = " +
		 mSortList);

		 // Ordered by RankStockComparator; sortStocks below uses RankStockSortComparator instead.
		 Collections.sort(mSortList, new RankStockComparator(this));

		 Logger2.verbose(logTag, "sortLoaclDataAndDisplay__ after mSortList = " +
		 mSortList);

		 Logger2.info(logTag, "tnt__ refreshData() ___ SORT");

		 displaySortedList(mSortList);

	}
	
	private void displaySortedList(final List<Stock> sortList) 
	{
		// runOnUiThread lets this be called from any thread; the view update always runs on the UI
		// thread.
		runOnUiThread(new RankListUpdateRunnable(this, sortList));
	}
	
	
	/**
	 * Returns a sorted deep copy and leaves the passed list in its order. The result is not shown
	 * on screen; that is left to the caller.
	 */
	public List<Stock> sortStocks(List<Stock> stocks) {
		Logger2.debug(logTag, "tnt__ rg__ sort__ base mRankId = " + rankId
				+ "mRankType = " + rankType);
		List mSortList = null;
		try {
			mSortList = (List) ListUtils.deepCopyList(stocks);
		} catch (ClassNotFoundException e1) {
			Logger2.error(logTag	, "error_________________________ClassNotFoundException");
			e1.printStackTrace();
		} catch (IOException e1) {
			Logger2.error(logTag, "error_________________________IOException");
			e1.printStackTrace();
			StringWriter errors = new StringWriter();
			e1.printStackTrace(new PrintWriter(errors, true));
			String ts = errors.toString();
			Logger2.verbose(logTag, "======1====" + ts);
		}
		
		    	
		// Logs each stock's key and five-minute change before and after the sort, to check the
		// order.
		for (int i = 0; i < mSortList.size(); i++) {
			Logger2.debug(logTag, "sort__ base before__ " + "mSortList = "
					+ ((Stock) mSortList.get(i)).uniq_key
					+ " fp = "
					+ ((Stock) mSortList.get(i)).five_min_updown_percent);
		}
		
		Logger2.verbose(logTag, "sortLoaclDataAndDisplay__ before mSortList = "
				+ mSortList);
		
		// Sorted in place on the copy, with RankStockSortComparator, which gets this activity.
		Collections.sort(mSortList, new RankStockSortComparator(this));
		
		Logger2.verbose(logTag, "sortLoaclDataAndDisplay__ after mSortList = "
				+ mSortList);
		
		for (int i = 0; i < mSortList.size(); i++) {
			Logger2.debug(logTag, "sort__ base  after__ " + "mSortList = "
					+ ((Stock) mSortList.get(i)).uniq_key
					+ " fp = "
					+ ((Stock) mSortList.get(i)).five_min_updown_percent);
		}
		return mSortList;

	}


	
}
