/*
 * Shows news for the user's watched stocks in a pull-to-refresh list, fetched ten items at a time
 * by a GsonRequest whose response and error listeners are built with this fragment and the page
 * flag. initContent creates the adapter over the shared newsList, sends the first request, and
 * registers a home-key listener and a screen-off receiver that onDestroy unregisters, so
 * initContent must run before onDestroy. On resume, a set homePressed or userPresent flag forces a
 * reload from the first page; otherwise the watched-stock list recorded on pause or hide is
 * compared with the current one, and a change triggers the reload. The last update time is read
 * from device preferences on resume and written back on stop.
 */
package com.selnotix.cwealth.fragment;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.NewsForStockAdapter;
import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.bean.NewsListRawResult;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 股票里面的消息
 */
public class NewsFragmentForStock extends BaseFragmentWithHeader {
	/**
	 * Used both as the log tag and as the tag of each news request.
	 */
	static final String TAG = NewsFragmentForStock.class.getSimpleName();

	private ActivityHeader header;
	
	private View rootView;

    private ImageView loadingImage;
    
    private View loadingLayout;
    private View errorLayout;
    private TextView reloadText;
    
    /**
     * Registered in initContent with a StockHomeKeyListener and unregistered in onDestroy.
     */
    private NetworkMonitor refreshTimer;

    /**
     * Listens for SCREEN_OFF broadcasts on the host activity, from initContent until onDestroy.
     */
    private StockScreenOffReceiver screenOffReceiver;

    PTRefreshListView listView;
    NewsForStockAdapter adapter;

    GsonRequest<NewsListRawResult> newsRequest;

    /**
     * Builds every news request; there is one factory per fragment, created with the fragment.
     */
    private RequestFactory<NewsListRawResult> dataLoader = new RequestFactory<NewsListRawResult>();

    /**
     * Last update time as stored under the device preference key news_last_update;
     * restoreLastUpdateTime loads it with a default of 0 and onStop saves it.
     */
    long lastUpdateTime;

    /**
     * Read by showError: when true, a failed request keeps the list visible instead of the error
     * layout.
     */
    boolean hasCachedData;

    /**
     * Paging position sent as the offset parameter; requestNews resets it to 0 for page flags 0
     * and 1 and otherwise sends its current value, with pageSize sent as l.
     */
    int offset = 0;
    int pageSize = 10; // 每次请求返回的消息的数量
    ArrayList<News> newsList = new ArrayList<News>();

    /**
     * When either flag is set, the next onResume reloads page 0 and clears both, skipping the
     * stock-list comparison.
     */
    boolean homePressed = false;
    boolean userPresent = false;

    /**
     * 在onPause或隐藏时记录“自选股”列表, 
     * 在onResume或重新显示时与当前的“自选股”列表对比, 
     * 如果改变就重新请求股票消息
     */
    private List<StockStareItem> recordedStocks = new ArrayList<StockStareItem>();

    /**
     * Rebinds the adapter to newsList so kept items show again; this relies on initContent having
     * already created the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(TAG, "tnt__lifeCycle onResume isVisible = " + isVisible() + ", isAdd() = " + isAdded());
        
        // 将缓存数据展现出来
        adapter.setData(newsList);

        Logger2.debug(TAG, "onResume mHomePressed = " + homePressed + ", mUserPresent = " + userPresent);
        if (homePressed || userPresent) {
            requestNews(0);
            homePressed = false;
            userPresent = false;
            Logger2.debug(TAG, "onResume mHomePressed = " + homePressed + ", mUserPresent = " + userPresent);
        } else {
        	// Only an attached, shown fragment compares lists and restores the time; a hidden one
        	// waits for onHiddenChanged(false).
        	if (isAdded() && isVisible()) {
        		this.checkStockListChanged("onResume");
        		// 读取记录的时间
        		this.restoreLastUpdateTime();
        	}
        }
    }
    
    /**
     * With nothing stored, the default 0 is formatted and shown as the update time.
     */
    private void restoreLastUpdateTime() {
    	// 读取时间
    	lastUpdateTime = SharedPreferencesHolder.getDevicePrefs().getLong("news_last_update", 0);
    	showLastUpdateTime(lastUpdateTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        
        Logger2.info(TAG, "tnt__lifeCycle onPause isVisible = " + isVisible() + ", isAdd() = " + isAdded());
        // Records only while visible; a hidden fragment already recorded the list in
        // onHiddenChanged(true).
        if (isVisible()) {
        	recordStockList();
        }
    }
    
    /**
     * Stores the current watched-stock list as the baseline that checkStockListChanged compares
     * against.
     */
    private void recordStockList() {
        List<StockStareItem> stocks = UserSettingsManager.getInstance().getStockStareItems();
        try {
        	recordedStocks = stocks;
        } catch (Exception e) {
        	e.printStackTrace();
        	Logger2.error(TAG, "recordStockListDataWhenUserLeaveThisPage deepCopy error !");
        }
    }
    
    @Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
        Logger2.info(TAG, "tnt__lifeCycle onHiddenChanged hidden = " + hidden + ", isVisible() = " + isVisible() + ", isAdd() = " + isAdded());
        // Shown again: compare with the baseline and reload on change. Hidden: take a new baseline
        // while still attached.
        if (!hidden) {           
        	if (isAdded() && isVisible()) {//只有当前fragment可见时才检查
        		this.checkStockListChanged("onHiddenChanged ");
        	}
        	
            if (firstShow) {
            	firstShow = false;
            }
        } else {
        	// 记录一下当前的自选股列表
        	if (isAdded()) {
        		recordStockList();
        	}
        }
	}
    
    private boolean firstShow = true; // 是否第一次展示

    @Override
    protected View createView(LayoutInflater inflater) {
    	// Returns the view built on an earlier call, so inflation and header setup happen once per
    	// fragment instance.
    	if (rootView != null) return rootView;
    	
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        header = (ActivityHeader) rootView.findViewById(R.id.header_in_Fragment);
        loadingLayout = rootView.findViewById(R.id.loading_layout_for_fragment);
        
        errorLayout = rootView.findViewById(R.id.error_layout_for_fragment);
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.loadingImageView);
		reloadText = (TextView) errorLayout.findViewById(R.id.load_againTextView);
        listView = (PTRefreshListView) rootView.findViewById(R.id.pullListView);
        
        setupHeader();
        
		return rootView;
    }
    
    /**
     * 初始化header
     */
    private void setupHeader() {
    	header.setBackground(R.color.stock_red);
		header.showCenterTitle("小道消息");
		header.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initContent() {
        // Starts with the loading layout and spinner; the list stays hidden until showList,
        // showContent or showError is called.
        showLoading();
        
        adapter = new NewsForStockAdapter(activity, newsList); // 无论有没有数据都设置
        listView.setAdapter(adapter);
        
        // Six times the platform scroll friction, so flings slow down and stop sooner.
        this.listView.setFriction(ViewConfiguration.getScrollFriction() * 6);
        
        requestNews(0);

        listView.setOnRefreshListener(new StockRefreshListener(this));
        listView.setOnMoreClickListener(new StockLoadMoreListener(this));
        
        listView.setOnItemClickListener(new StockNewsItemClickListener(this));

        refreshTimer = new NetworkMonitor(activity);
        refreshTimer.setListener(new StockHomeKeyListener(this));
        refreshTimer.register();

        screenOffReceiver = new StockScreenOffReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Only screen-off broadcasts reach the receiver.
        filter.addAction("android.intent.action.SCREEN_OFF");
        activity.registerReceiver(screenOffReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both unregister calls expect the registrations made in initContent.
        refreshTimer.unregister();
        activity.unregisterReceiver(screenOffReceiver);
    }

    /**
     * 在这里更新一下顶部的时间
     */
    protected void showLastUpdateTime(long lastUpdateTime) {
        final String time = CommonUtils.formatShortDateTime(lastUpdateTime);
        listView.setLastUpdateTime(time);
    }

    /**
     * 请求新闻
     * @param pageFlag 分页标志, 0或1时从头开始请求
     */
    void requestNews(final int pageFlag) {
    	String stockListStr = FormatUtils.joinStockIds();
        Map<String, String> params = new HashMap<String, String>();
        params.put("stock_list", stockListStr);
        params.put("l", String.valueOf(pageSize));
        // Flags 0 and 1 restart paging, so flag 0 sends offset=0 and l=10; any other flag, such as
        // 2, sends whatever offset currently holds.
        if (pageFlag == 0 || pageFlag == 1) {
        	offset = 0;
        	Logger2.debug(TAG, "RequestNewsData before params offset = " + offset);
        } 
        params.put("offset", String.valueOf(offset));
        final String url = "http://news.example/guba_news_entirety.json.php";
        final String urlRequest = CommonUtils.buildUrlWithParams(url, params);
        Logger2.verbose(TAG, "RequestNewsData url = " + urlRequest);

        // The response and error listeners get this fragment and the same pageFlag; each call
        // replaces newsRequest with the new request.
        newsRequest = dataLoader.createRequest(urlRequest, NewsListRawResult.class,
                new NewsListResponseListener(this, pageFlag), new NewsErrorListener2(this, pageFlag), TAG);
        newsRequest.setUseServerCache(true);
        executeRequest(newsRequest);
    }

    @Override
    public void onStop() {
        super.onStop();
        
        // 存储时间
        SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
        editor.putLong("news_last_update", lastUpdateTime);
        // commit writes the preference synchronously before onStop returns.
        editor.commit();
    }

    /**
     * 显示加载中
     */
    final void showLoading() {
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        // The rotation keeps running until showList clears it.
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate);
        loadingImage.startAnimation(animation);
    }

    /**
     * 显示列表
     */
    final void showList() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        // 清除动画
        loadingImage.clearAnimation();
    }

    /**
     * 显示错误
     */
    final void showError(final Request<?> request) {
        // 没有缓存就显示错误信息, 有缓存就显示内容
        if (!hasCachedData) {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            
            reloadText.setVisibility(View.VISIBLE);
            // The retry listener receives the request that failed.
            reloadText.setOnClickListener(new StockRetryClickListener(this, request));
        } else {
        	showContent();
        }
    }

    /**
     * 显示内容
     */
    final void showContent() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }
    
    // 检测"自选股"列表是否改变
    private void checkStockListChanged(String from) {
    	// The from argument is used only in the log line; any difference from the recorded list
    	// reloads from offset 0.
    	List<StockStareItem> currentStocks = UserSettingsManager.getInstance().getStockStareItems();
        boolean isDifferentBetweenLists = ListUtils.isListDifferent(this.recordedStocks, currentStocks);
        Logger2.info(TAG, "checkStockListState isDifferentBetweenLists = " + isDifferentBetweenLists + ", from = " + from);
        if (isDifferentBetweenLists) {
        	this.requestNews(0);
        }
    }
}
