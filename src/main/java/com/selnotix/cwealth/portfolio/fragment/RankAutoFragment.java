/*
 * Shows one stock ranking as a pull-to-refresh list, with header columns taken from a serializable
 * rank configuration passed in the fragment arguments. A full fetch goes to the configuration's
 * url through requestRankListData. Batches of keys go to keys_data_url through prepareMoreRequest
 * and requestRankListDataMore, where a type code picks the keys: 2 takes the next batch past the
 * list's end, 3 and 4 take a window around the visible rows, and 4 also splits that window into
 * three interleaved groups sent in turn. Network responses and list events go to separate listener
 * objects, each given this fragment. The lifecycle callbacks stop and restart both updates on the
 * TrendChartUpdater singleton, and a NetworkMonitor is registered from onResume to onPause.
 * Sorting works on a deep copy of stockList, ordered by the configuration's sort rules, and the
 * result is handed to a runnable on the UI thread.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.RankRawResultForNewInterface;
import com.selnotix.cwealth.bean.portfolio.RankResultForNewInterface;
import com.selnotix.cwealth.bean.portfolio.SortMsgForTabInRank;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.bean.portfolio.TabsInRankFromMarket;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both inflate calls in this class pass a null parent, which is the lint warning this annotation
 * silences.
 */
@SuppressLint("InflateParams")
public class RankAutoFragment extends Fragment {
	static final String TAG = RankAutoFragment.class.getSimpleName();
    /**
     * Static, so every instance shares one value, and each onActivityCreated overwrites it with
     * its own activity.
     */
    protected static Context context;
    protected TextView noContentView;
    protected LinearLayout floatHeader;
    /**
     * The same list instance is handed to the adapter in initData2 and again to refreshData2 in
     * onResume, so the adapter and this field point at one list.
     */
    protected List<Stock> stockList = new ArrayList<Stock>();
	protected ViewGroup container;
	protected Activity activity;
	protected Toast toast;
	protected PTRefreshListView listView;
	protected View rootView;
    protected com.selnotix.cwealth.adapter.portfolio.RankListAdapter adapter;
    /**
     * Static and public, so all instances share it; this class only reads it, for log messages.
     */
    public static boolean autoRefreshState = false;
    /**
     * When true, onResume starts a type 1 fetch and scrolls back to the top.
     */
    protected boolean needRefresh;
    /**
     * Raised by one on each failed type 4 request, then checked against the threshold of 2 in
     * autoRefreshErrorCheck.
     */
    protected int autoRefreshErrorCount;
    protected RankResultForNewInterface rankResult;
    /**
     * Complete key order of the ranking; a type 2 request slices its next batch from here,
     * starting at stockList.size().
     */
    protected List<String> allKeys = new ArrayList<String>();
    /**
     * Rebuilt from stockList's uniq_key values on every type 3 or 4 request; the window sent out
     * is a subList view of this list, not a copy.
     */
    protected List<String> currentKeys = new ArrayList<String>();
    List<String> pendingKeys = new ArrayList<String>();
    
    /**
     * Goes into the tag strings passed to the polling start calls, and into logs.
     */
    protected String rankId = "1";      
    protected String rankType = "up";
    /**
     * Subtracted from the last visible position to find the window centre: last visible 40 gives
     * centre 38.
     */
    protected int prefetchOffset = 2;   //滑到底部的时候 start 多滑动两格
    protected int pageOffset = 2;
    protected ArrayList<Stock> sortedStocks = new ArrayList<Stock>();
    protected ArrayList<Stock> tempStocks = new ArrayList<Stock>();
    protected ArrayList<Stock> cachedStocks = new ArrayList<Stock>();
    /**
     * A type 2 request asks for at most this many keys: with 250 rows shown and 320 keys in
     * allKeys, it sends keys 250 to 319, which is 70 keys.
     */
    protected final int moreKeyBatchSize = 100;
    /**
     * A type 3 or 4 window reaches this far on each side of the centre, so it holds at most 100
     * keys.
     */
    protected final int groupHalfWindow = 50;
    protected final int maxCacheSize = 1000;
    /**
     * Clamped bounds of the last type 3 or 4 window; left package-private so other classes in the
     * package can read them.
     */
    int currentStartIndex;
    int currentEndIndex;
    protected String currentTab = "all";//当前请求的tab
    
    // 刷新listview的loading view
    protected View loadingImageView;
    protected View loadingLayout;
    protected View errorLayout;
    protected TextView loadAgainTextView;
    protected com.selnotix.cwealth.util.NetworkMonitor autoRefreshHelper;
    protected com.selnotix.cwealth.data.GsonRequest<RankRawResultForNewInterface> rankRequest;
    protected com.selnotix.cwealth.data.GsonRequest<RankRawResultForNewInterface> loadMoreRequest;
    /**
     * Cycles 1, 2, 3 and back to 1 on each type 4 request, choosing whether window indexes with
     * remainder 0, 1 or 2 after division by 3 are sent.
     */
    private int groupCount = 1;
    private TabsInRankFromMarket rankInitData;
    private List<String> titles;
    private LinearLayout headerView;
    /**
     * Builds the full-fetch requests; batch requests are built directly as GsonRequest instead.
     */
    private com.selnotix.cwealth.data.RequestFactory<RankRawResultForNewInterface> dataFactory = new com.selnotix.cwealth.data.RequestFactory<RankRawResultForNewInterface>();
    private RefreshStateCallback autoRefreshErrorListener;
    /**
     * Latch for autoRefreshErrorCheck, so the error listener gets one call per change of state.
     */
    private boolean errorViewShown = false;
    private com.selnotix.cwealth.portfolio.live.FastStockListener fastListener;
    private com.selnotix.cwealth.portfolio.live.TwoMinStockListener twoMinListener;
    /**
     * Set true as a full fetch starts; handleDefaultError clears it on failure.
     */
    protected boolean refreshing;
    
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		com.selnotix.cwealth.util.Logger2.i(TAG, "onCreateView");
        this.container = container;

        // Must run before initView2, because the header titles are read from rankInitData while
        // the view is built.
        initDataFromArguments();
        return initView2(inflater);
	}
	
	/**初始化rank tab中的titles和接口请求中所需的url等的数据*/
	private void initDataFromArguments() {
		// The configuration is read from the arguments under "rank_data_for_fragment"; with no
		// arguments, rankInitData stays null.
		Bundle bundle = getArguments();
		com.selnotix.cwealth.util.Logger2.d(TAG, "initDataFromActivity bundle = " + bundle);
		if(bundle != null){
			rankInitData = (TabsInRankFromMarket)bundle.getSerializable("rank_data_for_fragment");
		} 
		com.selnotix.cwealth.util.Logger2.d(TAG, "initDataFromActivity mInitData = " + rankInitData);
		com.selnotix.cwealth.util.Logger2.d(TAG, "initDataFromActivity mInitData.name = " + rankInitData.name + ", url = " + rankInitData.url);
	} 
	

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		com.selnotix.cwealth.util.Logger2.i(TAG, "onActivityCreated");
		com.selnotix.cwealth.util.Logger2.d(TAG, "onActivityCreated savedInstanceState = " + savedInstanceState);
		// Set here rather than in onCreateView so that initToast, the adapter in initData2 and the
		// monitor in initAutoRefresh all have a live activity; initData2 also needs listView and
		// headerView from onCreateView.
		context = getActivity();
		activity = getActivity();
		initToast();
		initData2();
		initListeners();
	}

	private void initToast() {
		// Built once, so the time shown is the creation time; handleDefaultError shows it after a
		// failed type 1 refresh that came from a button.
		toast = CFToast.makeText(activity, getString(com.selnotix.cwealth.R.string.update_failed), Toast.LENGTH_SHORT,
                CFToast.Status.Failed, com.selnotix.cwealth.util.CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
	}
	

    protected void addRequest(Request<?> request) {
    	// Every request from this fragment goes through here, with the fragment passed along to
    	// RequestManager.
    	com.selnotix.cwealth.data.RequestManager.add(request, this);
    }

	/**隐藏时停止轮询，重新显示时重启轮询*/
	@Override
	public void onHiddenChanged(boolean hidden) {
		com.selnotix.cwealth.util.Logger2.i(TAG, "onHiddenChanged() = " + hidden);
		// Hiding stops both updates; showing again calls restartPolling. super runs after either
		// branch.
		if (hidden) {
			com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().stopFiveSecUpdate();
			com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().stopTwoMinUpdate();
			com.selnotix.cwealth.util.Logger2.d(TAG, "tnt__ rp__ onHiddenChanged() hidden = " + hidden + " mAutoRefreshState = " + autoRefreshState + " stop");
		} else {
			restartPolling();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.selnotix.cwealth.util.Logger2.i(TAG, "onResume()");
		initAutoRefresh();
		if (needRefresh) {
			// A type 1 fetch with isNewRankTypeOrId false, followed by a jump to the first row.
			requestRankListData(1, false, false);
			listView.setSelection(0);
			Log.v(TAG, "tnt__ onResume   ______________   true");
		}
		// Both listeners are created once and reused on later resumes, so restartPolling always
		// installs the same two objects.
		if (fastListener == null) fastListener = new RankAutoTickListener(this);
		if (twoMinListener == null) twoMinListener = new RankAutoTimerListener(this);
		// Redraws from the current stockList before polling restarts.
		adapter.refreshData2(stockList, false, 0);
		restartPolling();
	}

	private void restartPolling() {
		// Stops both updates before swapping listeners and starting again, so each restart begins
		// from a stopped state; onResume and onHiddenChanged(false) both come through here.
		com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().stopFiveSecUpdate();
        com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().stopTwoMinUpdate();
        com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().setFastListener(fastListener);
        com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().setIndexListener(twoMinListener);
		//轮询的时机
		com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().startTwoMinUpdate(TAG+"RANK_ID = "+rankId);
		com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().startFiveSecUpdate(TAG+"RANK_ID = "+rankId);
		com.selnotix.cwealth.util.Logger2.i(TAG, "tnt__ rp__ PollingMangerCallbackForAutoUpdate restart");
	}

	@Override
	public void onPause() {
		com.selnotix.cwealth.util.Logger2.i(TAG, "onPause()");
		super.onPause();
		com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().stopFiveSecUpdate();
		com.selnotix.cwealth.portfolio.live.TrendChartUpdater.getInstance().stopTwoMinUpdate();
		com.selnotix.cwealth.util.Logger2.i(TAG, "tnt__ rp__ onPause mAutoRefreshState = " + autoRefreshState +" stop");
		// Pairs with register in initAutoRefresh; onResume builds and registers a fresh
		// NetworkMonitor each time.
		autoRefreshHelper.unregister();
	}

	protected void initAutoRefresh() {
		autoRefreshHelper = new com.selnotix.cwealth.util.NetworkMonitor(activity);
		autoRefreshHelper.setListener(new RankAutoStateListener(this));
		autoRefreshHelper.register();
	}
	
	protected void initData2() {
		com.selnotix.cwealth.util.Logger2.i(TAG, "initData()");
		if (stockList == null) stockList = new ArrayList<Stock>();
		// headerView comes from initHeaderView during onCreateView and must exist by now.
		listView.addHeaderView(headerView);
		listView.setHeaderDividersEnabled(false); 
		// The adapter gets the same stockList instance and the rank configuration.
		adapter = new com.selnotix.cwealth.adapter.portfolio.RankListAdapter(activity, stockList, rankInitData);
		listView.setAdapter(adapter);
		// Type 0 marks the first fetch; if it fails, handleDefaultError only shows the error view,
		// with no toast and no refresh completion.
		showLoadingView();
		requestRankListData(0, false, false);
	}

	private void initListeners() {
		// Six times the platform scroll friction, so flings stop sooner.
		listView.setFriction(ViewConfiguration.getScrollFriction() * 6);
        listView.setOnRefreshListener(new RankAutoRefreshListener(this));
        listView.setOnMoreClickListener(new RankAutoMoreClickListener(this));
        listView.setOnItemClickListener(new RankAutoItemClickListener(this));
        listView.setOnMyScrollListener(new RankAutoScrollListener(this));
	}

	protected View initView2(LayoutInflater inflater) {
		com.selnotix.cwealth.util.Logger2.i(TAG, "initView()");
		// Inflated with a null root, so attaching the view is left to the fragment manager.
		rootView = inflater.inflate(com.selnotix.cwealth.R.layout.fragment_rank_details_list, null);
		listView = (PTRefreshListView) rootView.findViewById(com.selnotix.cwealth.R.id.lv_portfolio_list);

        initHeaderView(inflater);

        loadingLayout = rootView.findViewById(com.selnotix.cwealth.R.id.loading_layout_for_tab_activity);
        errorLayout = rootView.findViewById(com.selnotix.cwealth.R.id.error_layout_for_tab_activity);
        // The spinning image lives inside loadingLayout, and the retry text inside errorLayout.
        loadingImageView = (ImageView) loadingLayout.findViewById(com.selnotix.cwealth.R.id.loadingImageView);
        loadAgainTextView = (TextView) errorLayout.findViewById(com.selnotix.cwealth.R.id.load_againTextView);
        noContentView = (TextView) rootView.findViewById(com.selnotix.cwealth.R.id.no_content);
		return rootView;
	}


	private void initHeaderView(LayoutInflater inflater) {
		headerView = (LinearLayout) inflater.inflate(com.selnotix.cwealth.R.layout.portfolio_list_header_for_rank, null);
        // Looked up in rootView, so rootView must already be inflated when this runs.
        floatHeader = (LinearLayout) rootView.findViewById(com.selnotix.cwealth.R.id.float_header);
        // The same titles, widths and gravity go to the in-list header and to the floating header,
        // so their columns line up.
        initHeaderTitles(headerView, inflater);
        initHeaderTitles(floatHeader, inflater);
        floatHeader.setOnClickListener(new RankAutoHeaderClickListener(this));
	}

	private void initHeaderTitles(LinearLayout mHeader, LayoutInflater inflater) {
		// With no configuration or no titles, both headers keep the widths and visibility from
		// their layouts.
		if (rankInitData != null && !com.selnotix.cwealth.util.ListUtils.isListEmpty(rankInitData.titles)) {
			titles = rankInitData.titles;
			// Only the first five titles are placed; a sixth or later one falls to default and is
			// ignored, and null titles leave their column as the layout has it.
			for (int i = 0; i < titles.size(); i++) {
				String title = titles.get(i);
				com.selnotix.cwealth.util.Logger2.d(TAG, "initItemView_find titileName = " + title);
				if (title != null) {
					switch (i) {
					case 0:
						TextView tvHeader1 = (TextView) mHeader.findViewById(com.selnotix.cwealth.R.id.tv_header_1);
						tvHeader1.setVisibility(View.VISIBLE);
						tvHeader1.setText(title);
						setColumnWidthByTitle(tvHeader1, title);
						break;
	
					case 1:
						TextView tvHeader2 = (TextView) mHeader.findViewById(com.selnotix.cwealth.R.id.tv_header_2);
						tvHeader2.setVisibility(View.VISIBLE);
						tvHeader2.setText(title);
						setColumnWidthByTitle(tvHeader2, title);
						break;
	
					case 2:
						TextView tvHeader3 = (TextView) mHeader.findViewById(com.selnotix.cwealth.R.id.tv_header_3);
						tvHeader3.setVisibility(View.VISIBLE);
						tvHeader3.setText(title);
						setColumnWidthByTitle(tvHeader3, title);
						break;
	
					case 3:
						TextView tvHeader4 = (TextView) mHeader.findViewById(com.selnotix.cwealth.R.id.tv_header_4);
						tvHeader4.setVisibility(View.VISIBLE);
						tvHeader4.setText(title);
						setColumnWidthByTitle(tvHeader4, title);
						break;
	
					case 4:
						TextView tvHeader5 = (TextView) mHeader.findViewById(com.selnotix.cwealth.R.id.tv_header_5);
						tvHeader5.setVisibility(View.VISIBLE);
						tvHeader5.setText(title);
						setColumnWidthByTitle(tvHeader5, title);
						break;
	
					default:
	
						break;
					}
				}
			}
		
			// Columns sit at child indexes 0, 2, 4, 6 and 8 of this inner layout, with other
			// children between them, so title i maps to child 2i. With 3 titles, children 5 to 8
			// are hidden and child 4 becomes the right-aligned last column.
			LinearLayout realLayout = (LinearLayout)mHeader.getChildAt(0);
			com.selnotix.cwealth.util.Logger2.d(TAG, "initHeaderView_find realLayoutCount = " + realLayout.getChildCount() + ", mTitles.size() = " + titles.size());
			((TextView)realLayout.getChildAt(0)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// Title counts other than 3, 4 or 5 leave visibility and gravity as the layout sets
			// them.
			switch (titles.size()) {
			case 3:
				realLayout.getChildAt(5).setVisibility(View.GONE);
				realLayout.getChildAt(6).setVisibility(View.GONE);
				realLayout.getChildAt(7).setVisibility(View.GONE);
				realLayout.getChildAt(8).setVisibility(View.GONE);
				((TextView)realLayout.getChildAt(4)).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				break;
			case 4:
				realLayout.getChildAt(7).setVisibility(View.GONE);
				realLayout.getChildAt(8).setVisibility(View.GONE);
				((TextView)realLayout.getChildAt(6)).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				break;
			case 5:
				((TextView)realLayout.getChildAt(8)).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				break;
			}
		}
	}
	
	/**
	 * The width is chosen by exact title text; a title that matches no case keeps its layout
	 * width.
	 */
	private void setColumnWidthByTitle(final TextView tvHeader, final String title) {
		if (title != null) {
			switch (title) {
			case "\u540d\u79f0\u4ee3\u7801":  //名称代码
				setViewWidth(tvHeader, R.dimen.rank_item_name_code_width);
				break;
			case "\u6700\u65b0\u4ef7":  //最新价
				setViewWidth(tvHeader, R.dimen.rank_item_price_width);
				break;
			case "\u6da8\u8dcc\u5e45":  //涨跌幅
				setViewWidth(tvHeader, R.dimen.rank_item_upd_percent_width);
				break;
			case "\u6da8\u8dcc\u989d":  //涨跌额
				setViewWidth(tvHeader, R.dimen.rank_item_upd_price_width);
				break;
			case "\u6362\u624b\u7387":  //换手率
				setViewWidth(tvHeader, R.dimen.rank_item_hs_width);
				break;
			case "\u91cf\u6bd4":  //量比
				setViewWidth(tvHeader, R.dimen.rank_item_lb_width);
				break;
			case "\u8d22\u62a5\u65e5\u671f": //财报日期
				setViewWidth(tvHeader, R.dimen.rank_item_date_cb_width);
				break;
			case "\u4e0a\u5e02\u65e5\u671f":  //上市日期
				setViewWidth(tvHeader, R.dimen.rank_item_date_ss_width);
				break;
			case "\u505c\u724c\u65e5\u671f":  //停牌日期
				setViewWidth(tvHeader, R.dimen.rank_item_date_tp_width);
				break;
			default:
				break;
			}
		}
	}

	//设置view的宽度
	private void setViewWidth(TextView tvHeader, int resDimenId) {
		// getDimension returns pixels as a float; the cast drops the fraction.
		float widthDimension = getResources().getDimension(resDimenId);
		// Fresh LayoutParams replace any weight or margin set in the layout XML, and the height
		// fills the parent.
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams((int)widthDimension, ViewGroup.LayoutParams.MATCH_PARENT);
		tvHeader.setLayoutParams(rl);
	}

	// 按请求类型取出要请求的key列表: 3/4 取当前可见位置前后的key, 2 取列表末尾之后的下一批key
	public void prepareMoreRequest(int type) {
		com.selnotix.cwealth.util.Logger2.i(TAG, "moreRequestPrepare() type = " + type);
		// Example: last visible position 40 gives centre 38, so the window runs from max(0, 38 −
		// 50) = 0 to 38 + 50 = 88, cut down to stockList.size() if the list is shorter.
		int visibleLastPos = listView.getLastVisiblePosition() - prefetchOffset;
		List<String> currentKeysList = new ArrayList<String>();
        if (type == 3 || type == 4) {
        	int currentKeysStart = visibleLastPos - groupHalfWindow;
        	int currentKeysEnd = visibleLastPos + groupHalfWindow;
        	if (currentKeysEnd >= stockList.size()) {
        		currentKeysEnd = stockList.size();
        	}
        	if (currentKeysStart < 0 ) {
        		currentKeysStart = 0;
        	}
        	// Special case: there are many items hidden at the end, and only few
            // visible
        	if (currentKeysStart > currentKeysEnd) {
        		currentKeysStart = currentKeysEnd;
        	}
        	currentStartIndex = currentKeysStart;
        	currentEndIndex = currentKeysEnd;
        	currentKeys.clear();
        	// currentKeys follows stockList order, so window indexes line up with list rows.
        	for (int i = 0; i < stockList.size(); i ++) {
        		currentKeys.add(stockList.get(i).uniq_key);
        	}
        	currentKeysList = currentKeys.subList(currentKeysStart, currentKeysEnd);
        	com.selnotix.cwealth.util.Logger2.d(TAG, "tnt__ rg__ mCurrentKeys size = " + currentKeys.size());
        	com.selnotix.cwealth.util.Logger2.d(TAG, "tnt__ rg__ mCuerrentKeysList size = " + currentKeysList.size() + " start = " + currentKeysStart + " end = " + currentKeysEnd);
       } else if (type == 2) {
    	   // The next batch starts just after the rows already in stockList.
    	   int moreKeysStart = stockList.size();
    	   int moreKeysEnd = stockList.size() + moreKeyBatchSize;
    	   if (moreKeysEnd >= allKeys.size()) {
    		   moreKeysEnd = allKeys.size();
    	   }
    	   if (moreKeysStart < 0) {
    		   moreKeysStart = 0;
    	   }
    	   // Special case: there are many items hidden at the end, and only few
    	   // visible
    	   if (moreKeysStart > moreKeysEnd) {
    		   moreKeysStart = moreKeysEnd;
    	   }
    	   currentKeysList = allKeys.subList(moreKeysStart, moreKeysEnd);
        }
		
		com.selnotix.cwealth.util.Logger2.v(TAG, "tnt__ request list__\u3000mCuerrentKeysList.size = " + currentKeysList.size() + " mGroupCount = " + groupCount);
		//为了只请求一个滚动的分组中的指数条数据进行了
		List<String> currentKeysListSubListByGroup = null;
		// Type 4 sends only a third of the window each time. Example: with a window of 7 keys,
		// groupCount 1 sends indexes 0, 3 and 6, then 2 sends 1 and 4, then 3 sends 2 and 5, so
		// three calls in a row cover the whole window once.
		if (type == 4) {
			com.selnotix.cwealth.util.Logger2.v(TAG, "tnt__ request list__\u3000GROUP_REFRESH   \u5f00\u59cb\u5566\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002 ");
			if (groupCount == 1) {
				currentKeysListSubListByGroup = new ArrayList<String>();
				currentKeysListSubListByGroup.clear();
				for (int i = 0; i < currentKeysList.size(); i++) {
					if (i%3 == 0) {
						currentKeysListSubListByGroup.add(currentKeysList.get(i));
					}
				}
				groupCount = 2;
			} else if (groupCount == 2) {
				currentKeysListSubListByGroup = new ArrayList<String>();
				currentKeysListSubListByGroup.clear();
				for (int i = 0; i < currentKeysList.size(); i++) {
					if (i%3 == 1) {
						currentKeysListSubListByGroup.add(currentKeysList.get(i));
					}
				}
				groupCount = 3;
			} else if (groupCount == 3) {
				currentKeysListSubListByGroup = new ArrayList<String>();
				currentKeysListSubListByGroup.clear();
				for (int i = 0; i < currentKeysList.size(); i++) {
					if (i%3 == 2) {
						currentKeysListSubListByGroup.add(currentKeysList.get(i));
					}
				}
				groupCount = 1;
			}
			com.selnotix.cwealth.util.Logger2.v(TAG, "tnt__ request list__\u3000mCuerrentKeysListSubListByGroup.size = " + currentKeysListSubListByGroup.size());
			requestRankListDataMore(currentKeysListSubListByGroup, type);
		} else {
			// Types 2 and 3 send their full slice; any other type sends the empty list created at
			// the start.
			requestRankListDataMore(currentKeysList, type);
		}
	}


	/**请求排行榜列表的默认及下拉刷新数据*/
	protected void requestRankListData(int type, boolean isButtonClick, boolean isNewRankTypeOrId) {
		com.selnotix.cwealth.util.Logger2.i(TAG, "requestRankListData__manal type = " + type + ", isButtonClick = " + isButtonClick);
		refreshing = true;
		com.selnotix.cwealth.util.Logger2.d(TAG, "requestRankListData__manal REFRESHING   ");
		String url = buildRefreshUrl();		
		// A missing url is only logged; the request is still built and queued.
		if (url == null || url.isEmpty()) {
			com.selnotix.cwealth.util.Logger2.e(TAG, "error__url = " + url);
		}
		com.selnotix.cwealth.util.Logger2.d(TAG, "requestRankListData__manal rank_id = " + rankId);
		com.selnotix.cwealth.util.Logger2.d(TAG, "requestRankListData__manal url = " + url);
		rankRequest = dataFactory.createRequest(url, RankRawResultForNewInterface.class, new RankFetchSuccessListener(this, type,isNewRankTypeOrId, isButtonClick), new RankFetchErrorListener(this, type, isButtonClick), TAG);
		rankRequest.setUseServerCache(false);
		addRequest(rankRequest);
	}
	/**显示没有相关的内容*/
	protected void showNoContentLayout() {
		com.selnotix.cwealth.util.Logger2.i(TAG, "showNoContentLayout");
        noContentView.setVisibility(View.VISIBLE);
        // The floating header hides along with the content, so an empty list shows no column
        // titles.
        floatHeader.setVisibility(View.GONE);
	}

	/**显示数据正常的结果*/
	protected void showResultLayout() {
		com.selnotix.cwealth.util.Logger2.i(TAG, "showResultLayout");
		noContentView.setVisibility(View.GONE);
	}

	/**显示加载中的进度条并且开始动画*/
	protected void showLoadingView() {
		com.selnotix.cwealth.util.Logger2.i(TAG, "showLoadingView");
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		// The rotation is loaded again on every call and runs until hideLoadingView clears it.
		Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate);
		loadingImageView.startAnimation(rotateAnimation);
	}

	protected void hideLoadingView() {
		com.selnotix.cwealth.util.Logger2.i(TAG, "hideLoadingView");
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingImageView.clearAnimation();
	}

	/**显示错误界面*/
	protected void showErrorView(final Request<?> request) {
		com.selnotix.cwealth.util.Logger2.i(TAG, "showErrorView");
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		loadAgainTextView.setVisibility(View.VISIBLE);
		// The retry listener gets the request passed in; handleDefaultError passes rankRequest,
		// the most recent full fetch.
		loadAgainTextView.setOnClickListener(new RankAutoLoadAgainListener(this, request));
	}

	protected void hideErrorView() {
		com.selnotix.cwealth.util.Logger2.i(TAG, "hideErrorView");
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Only type 1 ends the pull-to-refresh state and, for a button press, shows the failure toast;
	 * isNewRankId is passed on to onRefreshComplete.
	 */
	protected void handleDefaultError(int type, boolean isButtonClicked, boolean isNewRankId) {
		com.selnotix.cwealth.util.Logger2.d(TAG, "handleDefaultError type = " + type + ", isButtonClick = " + isButtonClicked);
		showErrorView(rankRequest);
		refreshing = false;
		switch (type) {
		case 1:
			listView.onRefreshComplete(true, false, isNewRankId);
			if (isButtonClicked) {
				toast.show();
			}
		break;
		default:
		break;
		}
	}

	/**
	 * Unlike a full fetch, this request is built directly rather than through dataFactory, and no
	 * tag is given. The response listener gets the same key list and the type.
	 */
	protected void requestRankListDataMore(List<String> lists, int type) {
		com.selnotix.cwealth.util.Logger2.i(TAG, "requestRankListDataMore keys = " + lists.size() + ", type = " + type);
		com.selnotix.cwealth.util.Logger2.v(TAG, "tnt__ wh__   requestRankListDataMore    \u8bf7\u6c42");
		String url = buildMoreUrl(lists);
		com.selnotix.cwealth.util.Logger2.v(TAG, "LOAD_MORE__  url = "+ url);
		com.selnotix.cwealth.util.Logger2.d(TAG, "requestRankListDataMore url = " + url);
		// Each call overwrites loadMoreRequest, so the field only holds the latest batch request.
		loadMoreRequest = new com.selnotix.cwealth.data.GsonRequest<RankRawResultForNewInterface>(url, RankRawResultForNewInterface.class,
				new RankAutoMoreResponseListener(this, type, lists), new RankAutoErrorListener(this, type));
		loadMoreRequest.setUseServerCache(false);
		addRequest(loadMoreRequest);
	}

	/**
	 * Type 4 failures count toward the error threshold, and type 2 failures hide the list footer;
	 * other types are only logged.
	 */
	protected void handleMoreRefreshError(int type) {
		com.selnotix.cwealth.util.Logger2.v(TAG, "tnt__ wh__ handleMoreRefreshError type = " + type + " mAutoRefreshErrorCount = " + autoRefreshErrorCount);
		if (type == 4) {
			autoRefreshErrorCount++;
			autoRefreshErrorCheck();
		} else if (type == 2) {
			listView.hideFooter(true);
		}
	}

	protected String buildMoreUrl(List<String> keysList) {
		com.selnotix.cwealth.util.Logger2.v(TAG, "handleMoreUrl mRankId = " + rankId);
		Map<String, String> param = new HashMap<String, String>();
		String keyCollection = joinKeys(keysList);
		com.selnotix.cwealth.util.Logger2.d(TAG, "requestRankDetailsData::keyCollection = " + keyCollection);
		// All keys travel in one "keys" query parameter, joined with commas.
		param.put("keys", keyCollection);
		String baseUrl = null;
		// With no configuration, baseUrl stays null when it reaches buildUrl.
		if (rankInitData != null) {
			baseUrl = rankInitData.keys_data_url;
		}
		String url = com.selnotix.cwealth.util.CommonUtils.buildUrl(baseUrl, param);
		com.selnotix.cwealth.util.Logger2.v(TAG, "handleMoreUrl  url = " + url);
		return url;
	}

	/**
	 * Returns null when there is no configuration or it has no url; requestRankListData logs that
	 * case.
	 */
	protected String buildRefreshUrl() {
		String result = null;
		com.selnotix.cwealth.util.Logger2.v(TAG, "handleDefaultAndPullRefreshUrl__ base__ mCurrentTab = " + currentTab);
		String baseUrl = null;
		if (rankInitData != null) {
			 baseUrl = rankInitData.url;
			if (baseUrl != null) {
				// The null map is cast so the call resolves to the Map overload of buildUrl.
				result = com.selnotix.cwealth.util.CommonUtils.buildUrl(baseUrl, (Map<String, String>) null);
			}
		}
		com.selnotix.cwealth.util.Logger2.v(TAG, "DefaultAndPullRefreshUrl__ mRankId = " + rankId + " url = " + result);
		return result;
	}

	 /**
     * 根据传入的key列表拼接key, 以逗号分隔.
     */
    protected String joinKeys(List<String> currentGroup) {
	// Example: ["a", "b"] builds "a,b," and the trim gives "a,b". A null or empty list returns the
	// empty starting value.
	String keyCollection = "";
	if (currentGroup != null && currentGroup.size() > 0) {
	    for (int i = 0; i < currentGroup.size(); i++) {
		keyCollection += currentGroup.get(i) + ",";
	    }
	    com.selnotix.cwealth.util.Logger2.d(TAG, " keyCollection__ before__ = " + keyCollection);
	    // Cuts the trailing comma; this only runs with at least one key, so the string is never
	    // empty at this point.
	    keyCollection = keyCollection.substring(0, keyCollection.length() - 1);
	    com.selnotix.cwealth.util.Logger2.d(TAG, " keyCollection__ after__ = " + keyCollection);
	}
	return keyCollection;
    }

	protected void setListUpdateTime(String updateTime) {
		listView.setLastUpdateTime(updateTime);
	}


	
	/**对本地数据进行排序并显示*/
	public void sortLocalDataAndDisplay() {
		com.selnotix.cwealth.util.Logger2.d(TAG, "sortLoaclDataAndDisplay " + rankId + "mRankType = " + rankType);
		// Only the copy is sorted; stockList itself is not reordered here.
		List<Stock> sortList = sortStocks(stockList);
		displaySortedList(sortList);
	}

	protected void displaySortedList(List<Stock> sortList) {
		// Activity.runOnUiThread runs the runnable at once when called on the UI thread, and posts
		// it otherwise.
		activity.runOnUiThread(new RankAutoSetDataRunnable(this, sortList));
	}

	public List<Stock> sortStocks(List<Stock> rawList) {
		com.selnotix.cwealth.util.Logger2.d(TAG, "tnt__ rg__ sort__ base mRankId = " + rankId + "mRankType = " + rankType);
		List<Stock> sortList = null;
		try {
			// A deep copy keeps the sort from reordering or touching the rows in stockList; on
			// failure the error is only logged.
			sortList = com.selnotix.cwealth.util.ListUtils.deepCopyList(rawList);
		} catch (Exception e) {
			com.selnotix.cwealth.util.Logger2.e(TAG, "sortData deepCopy error");
		}
		if (!com.selnotix.cwealth.util.ListUtils.isListEmpty(sortList)) {
			for (int i = 0; i < sortList.size(); i++) {
				if (sortList.get(i) != null) {
					com.selnotix.cwealth.util.Logger2.v(TAG, "sortData before mSortList name = " + sortList.get(i).name + ", fd = " + sortList.get(i).finance_date + ", uk = " + sortList.get(i).uniq_key);
				}
			}
		}
		Collections.sort(sortList, new RankAutoStockComparator(this));
		if (!com.selnotix.cwealth.util.ListUtils.isListEmpty(sortList)) {
			for (int i = 0; i < sortList.size(); i++) {
				if (sortList.get(i) != null) {
					com.selnotix.cwealth.util.Logger2.v(TAG, "sortData after mSortList name = " + sortList.get(i).name + ", fd = " + sortList.get(i).finance_date + ", uk = " + sortList.get(i).uniq_key);
				}
			}
		}
		return sortList;
    }
	
	/**
	 * Applies the configuration's sort rules in order, and the first rule on which the two stocks
	 * differ decides. Type "1" compares floats and type "0" compares strings; "asc" sorts
	 * ascending and any other order descending. Example: rules key k1 type "1" desc, then key k2
	 * type "0" asc; with k1 values 2.5 and 1.0, Float.compare(1.0, 2.5) is −1, so s1 sorts first.
	 * Equal on every rule returns 0.
	 */
	int compareStocks(Stock s1, Stock s2) {
		int result = 0;
		if (rankInitData != null) {
			List<SortMsgForTabInRank> sortMsgs = rankInitData.sort;
			if (!com.selnotix.cwealth.util.ListUtils.isListEmpty(sortMsgs)) {
				for (int i = 0; i< sortMsgs.size(); i++) {
					SortMsgForTabInRank sortMsgForTabInRank = sortMsgs.get(i);
					if (sortMsgForTabInRank != null) {
						String key = sortMsgForTabInRank.key;
						String type = sortMsgForTabInRank.type;
						String order = sortMsgForTabInRank.default_order;
						com.selnotix.cwealth.util.Logger2.v(TAG, "compare i = " + i + ", type = " + type + ", order = " + order);
						if ("1".equals(type)) {
							Float f1 = (Float) s1.get(key);
							Float f2 = (Float) s2.get(key);
							if (Float.compare(f1, f2) != 0) {
								if ("asc".equals(order)) {
									result = Float.compare(f1, f2);
									break;
								} else {
									result = Float.compare(f2, f1);
									break;
								}
							} 
						} else if ("0".equals(type)) {
							String str1 = (String) s1.get(key);
							String str2 = (String) s2.get(key);
							// The string rule is skipped when either value is null, and the next
							// rule decides instead.
							if (str1 != null && str2 != null && !str1.equals(str2)) {
								if ("asc".equals(order)) {
									result = str1.compareTo(str2);
									break;
								} else {
									result = str2.compareTo(str1);
									break;
								}
							}
						}
					}
				}
			}
		}
		com.selnotix.cwealth.util.Logger2.v(TAG, "compare result = " + result);
        return result;
    }

	/**
	 * handleMoreRefreshError calls this after each counted type 4 failure.
	 */
	protected void autoRefreshErrorCheck() {
		com.selnotix.cwealth.util.Logger2.i(TAG, "tnt__ wh__ autoRefreshErrorCheck  \u8fdb\u6765\u4e86 mAutoRefreshErrorCount = " + autoRefreshErrorCount);
		// After two counted failures, the error listener is told once with setRefreshing(true).
		// errorViewShown stops this from repeating on later failures and stops the reset from
		// firing unless it was told. Nothing in this class lowers the count, so the reset branch
		// only runs if another class resets it.
		if (autoRefreshErrorCount >=  2) {
			if (autoRefreshErrorListener != null && !errorViewShown) {
				com.selnotix.cwealth.util.Logger2.i(TAG, "tnt__ wh__ autoRefreshErrorCheck  show_____");
				autoRefreshErrorListener.setRefreshing(true);
				errorViewShown = true;
			}
		} else {
			if (autoRefreshErrorListener != null && errorViewShown) {
				com.selnotix.cwealth.util.Logger2.i(TAG, "tnt__ wh__ autoRefreshErrorCheck  hide_____");
				autoRefreshErrorListener.setRefreshing(false);
				errorViewShown = false;
			}
		}
	}
	
	/**手动刷新*/
	public void manualRefresh() {
		// Jumps to position 1 first, so the smooth scroll to 0 covers at most one row wherever the
		// list was. The fetch that follows is type 1 with isNewRankTypeOrId true.
		listView.setSelection(1);
		listView.smoothScrollToPosition(0);
		requestRankListData(1, false, true);
		com.selnotix.cwealth.util.Logger2.i(TAG, "manualRefresh");
	}

	
}
