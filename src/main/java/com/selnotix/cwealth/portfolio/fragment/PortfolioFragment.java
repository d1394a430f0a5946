/*
 * Shows the user's stock watchlist in a pull-to-refresh list, fetches quotes for it from a remote
 * list endpoint and runs live quote polling while the fragment is visible. initContent first fills
 * the list from locally converted default items, and every later load goes through
 * requestPortfolioData2, which either fetches at once (auto polling) or syncs user settings first
 * and fetches in the sync callback. requestPortfolioDataReal builds the URL from the joined stock
 * ids and the sort order, reuses the last successful URL when offline, and hands results to
 * per-request response and error listeners created with this fragment. The sort order cycles
 * through Default, Desc and Asc from either ratio header, and onStop persists the last update time
 * and last successful URL.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.selnotix.cwealth.App.AppType;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.PortfolioAdapter;
import com.selnotix.cwealth.bean.portfolio.Portfolio;
import com.selnotix.cwealth.bean.portfolio.PortfolioRaw;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.data.UserSettingsManager.SyncDataCompleteListener;
import com.selnotix.cwealth.fragment.BaseFragmentWithHeader;
import com.selnotix.cwealth.portfolio.live.StockInfoListener;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.portfolio.ui.EditPortfolioActivity;
import com.selnotix.cwealth.portfolio.ui.StockSearchActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;
import com.selnotix.cwealth.util.NetworkMonitor;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.dialog.ConfirmDialog;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment with its own header bar, and the click listener for the header edit title, the refresh
 * and search buttons and both ratio sort areas.
 */
public class PortfolioFragment extends BaseFragmentWithHeader implements
        View.OnClickListener {

    /**
     * Sort direction sent to the server: Desc and Asc add an "order" parameter, while Default adds
     * none and leaves the server's own order.
     */
    public enum Order {
        Desc, Asc, Default
    }

    /**
     * Display mode of the change column; a ratio click changes the sort order only while this is
     * Percent.
     */
    public enum Ratio {
        /** 百分比 */
        Percent,
        /** 金额 */
        Amount
    }

    static final String TAG = PortfolioFragment.class.getSimpleName();

    private ActivityHeader header;

    private PullToRefreshListView listView;
    PortfolioAdapter adapter;
    public boolean isTabStock = true;
    private View hasDataLayout;
    private View noDataLayout;
    private ImageView addPortButton;
    private ImageView headerIndicator;
    private ImageView floatIndicator;

    private LinearLayout headerLayout;
    private LinearLayout ratioLayout;
    private LinearLayout floatRatioLayout;

    /**
     * Registered for ACTION_SCREEN_OFF in initContent and unregistered in onDestroy.
     */
    private ScreenOffReceiver screenOffReceiver;

    /**
     * Most recent quote request; it is also handed to the error listener so that listener can
     * refer to it.
     */
    private GsonRequest<PortfolioRaw> portfolioRequest;

    // 自选列表请求的 Url
    String lastSuccessUrl;
    /**
     * Recreated for every request in requestPortfolioDataReal, so it always belongs to the latest
     * request.
     */
    private PortfolioErrorListener requestCallback;

    /**
     * Told in updateHeaderForCount whether the list has at least two items, but only when the app
     * type is not STOCK.
     */
    private PortfolioStateListener headerStateListener;
    /**
     * Created in onCreate, so no request can be built before onCreate has run.
     */
    private RequestFactory<PortfolioRaw> requestBuilder;

    Toast toast;

    private OrderChangeListener orderChangeListener;

    /**
     * Overwritten on every requestPortfolioData2 call; it is true only when the header refresh
     * button started the request.
     */
    boolean isRefreshButtonClick;

    /**
     * Set to 2 in initViews because two header views (the fake header and the sort header) sit
     * above the list rows.
     */
    int headerCount = 0;

    int retryCount;

    // 还没有收到任何响应：出错时显示本地自选
    boolean isActive = true;

    public void setHeaderStateListener(PortfolioStateListener listener) {
        this.headerStateListener = listener;
    }

    /**
     * Starts as Percent, which is the only mode in which ratio clicks re-sort.
     */
    private Ratio ratioMode = Ratio.Percent;

    // 行情轮询的 listener
    private StockInfoListener pollingCallback;
    /**
     * Watches network changes; registered in initContent and unregistered in onDestroy.
     */
    private NetworkMonitor pollingHelper;

    /**
     * List last shown or pushed to the adapter; it is still unset when initAdapter2 builds the
     * adapter at first setup, and later data reaches the adapter through refreshAdapter.
     */
    List<Portfolio> portfolios;

    /**
     * Time shown as the "last updated" label of the pull header, persisted under
     * "portfolio_last_update" in onStop.
     */
    private long lastUpdateTime;

    /**
     * Current sort order; nextSortOrder changes it as soon as a ratio area is clicked, before any
     * response arrives.
     */
    Order sortOrder = Order.Default;

    /**
     * Host activity captured in initContent; intents, the screen-off receiver, the splash
     * broadcast and the indicator drawables all depend on initContent having run.
     */
    Activity activity4;

    /**
     * Stays false until initContent runs, and refreshAdapter does nothing while it is false.
     */
    private boolean isDataInitialized = false;

    // 首次刷新标志位
    private boolean isFirstRefresh = true;

    /**
     * Lets the first non-polling request after creation fetch right away as well as again after
     * the settings sync.
     */
    private boolean isFirstRequestForInit = true;

    boolean hasPendingSync = false;

    boolean hasPendingRequest = false;

    /**
     * Always the inverse of the isAutoPolling flag of the latest requestPortfolioData2 call.
     */
    boolean isNotAutoRefresh = false;

    List<Portfolio> cachedPortfolios = new ArrayList<Portfolio>();

    /**
     * Sets the label time, then stores the list and order and refreshes the adapter. Non-init
     * refreshes always stamp the current time. An init refresh only changes the time when it is
     * the first refresh since creation or since onStop: it then shows the persisted time. For
     * example, after the app returns from the background, a cached-data refresh shows the stored
     * time, while a later network refresh shows now.
     */
    public void refreshData(List<Portfolio> dataSource, Order order, boolean isAutoPolling, boolean isInit) {
        Logger2.verbose(TAG, "----------refreshData------------ mIsFirstRefresh = " + isFirstRefresh);
        if (isFirstRefresh) {
            if (!isInit) {
                lastUpdateTime = System.currentTimeMillis();
            }
            else {
                // Defaults to 0 when nothing has been persisted yet.
                lastUpdateTime = SharedPreferencesHolder.getDevicePrefs().getLong(
                        "portfolio_last_update", 0L);
                Logger2.debug(TAG,
                        "refreshData::first refresh from cache::mLastUpdateTime = "
                                + lastUpdateTime);
            }

            isFirstRefresh = false;
        }
        else {

            // Later init refreshes keep the current time, so cached data never makes the label
            // look newer.
            if (!isInit) {
                lastUpdateTime = System.currentTimeMillis();
            }
        }

        updateLastUpdatedLabel(lastUpdateTime);

        this.portfolios = dataSource;
        this.sortOrder = order;

        refreshAdapter(dataSource, order, isAutoPolling);
    }

    /**
     * The pull header's loading layout may be missing, so the label is only set when it exists.
     */
    private void updateLastUpdatedLabel(long time) {
        if (listView.getHeaderLoadingLayout() != null) {
            listView.getHeaderLoadingLayout().setLastUpdatedLabel(
                    CommonUtils.formatShortDateTime(time));
        }
    }

    /**
     * Pushes data only when the list has at least one item and initContent has run; a null or
     * empty list leaves the adapter showing its previous rows and the indicators unchanged.
     */
    private void refreshAdapter(List<Portfolio> dataSource,
            Order order, boolean isAutoPolling) {
        Logger2.verbose(TAG, "----------refresh------------");

        this.portfolios = dataSource;
        this.sortOrder = order;
        if (portfolios != null && portfolios.size() >= 1 && isDataInitialized) {
            Logger2.info(TAG, "pff__ mAdapter.refreshData");
            adapter.refreshData(portfolios, isAutoPolling);
            updateRatioIcons(sortOrder);
        }
    }

    public void setOrderChangeListener(OrderChangeListener listener) {
        this.orderChangeListener = listener;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PortfolioFragment() {
        super();
    }

    /**
     * Builds the request factory and the quote polling callback; onResume relies on both for its
     * first request and for starting polling.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.verbose(TAG, "life_cycle_onCreate");
        super.onCreate(savedInstanceState);


        requestBuilder = new RequestFactory<PortfolioRaw>();
        pollingCallback = new PortfolioStockDataListener(this);
    }

    private View rootView;

    View floatHeader;

    /**
     * Inflates and wires the view tree only once; later calls return the same rootView, so views
     * and listeners are never set up twice.
     */
    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater) {
        Logger2.verbose(TAG, "life_cycle_-----initView-----");
        
        if (rootView != null) {
            return rootView;
        }
        else {

            rootView = inflater.inflate(R.layout.fragment_portfolio, null);

            initViews(rootView, inflater);
            
            initHeaderButtons();
            
            return rootView;
        }
    }

    /**
     * Only STOCK and DATA app types show the header. Every other type hides it and returns before
     * any buttons are wired. The title area acts as the edit button, the original right button as
     * refresh and the second right button as search, and onClick tells them apart by view id.
     */
    private void initHeaderButtons() {

        if (AppConstants.appType == AppType.STOCK
                || AppConstants.appType == AppType.DATA) {
            header.setVisibility(View.VISIBLE);
        }
        else {
            header.setVisibility(View.GONE);
            return;
        }
        header.getLeftButton().setVisibility(View.GONE);
        header.setBackground(R.color.stock_red);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        header.getTitle().setLayoutParams(params);
        // Horizontal padding of 15dp on each side, converted to pixels for the current screen
        // density.
        header.getTitle().setPadding(DensityUtil.dip2px(getActivity(), 15.0F), 0,
                DensityUtil.dip2px(getActivity(), 15.0F), 0);
        header.setTitle("编辑");
        header.getTitle().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        header.getTitle().setOnClickListener(this);
        header.showCenterTitleWithSideAreas("自选", true);
        
        header.setRightButtonOri(R.drawable.icon_refresh_1_720);
        header.getRightButtonOri().setOnClickListener(this);
        header.setRightButton2(R.drawable.seach_bt_selector_bg);
        header.getRightButton2().setOnClickListener(this);
    }

    /**
     * Order matters here: isDataInitialized is set first so refreshAdapter will push data,
     * activity4 is captured before updateRatioIcons reads its resources, and the adapter is
     * attached before the cached list is loaded. The network monitor and screen-off receiver
     * registered at the end are released in onDestroy.
     */
    @Override
    protected void initContent() {
        Logger2.verbose(TAG, "life_cycle_-----initData-----");

        isDataInitialized = true;

        activity4 = getActivity();
        listView.setOnScrollListener(new PortfolioScrollListener(this));

        ((ListView) listView.getRefreshableView())
                .setOnItemClickListener(new PortfolioItemClickListener(this));

        listView.setOnRefreshListener(new PortfolioRefreshListener(this));

        ((ListView) listView.getRefreshableView()).setDividerHeight(0);

        // init Adapter
        initAdapter2();

        // Brings both indicators in line with the current sortOrder before any data arrives.
        updateRatioIcons(sortOrder);

        // NOTE: First refresh data from local
        portfolios = loadCachedPortfolios();

        Logger2.verbose(TAG, "initData::mData = " + portfolios);
        // loadCachedPortfolios returns a list rather than null, empty after the first launch, so
        // the size check inside refreshAdapter decides whether rows appear.
        if (portfolios != null) {
            refreshAdapter(portfolios, sortOrder, false);
        }

        // Check phone network Change
        pollingHelper = new NetworkMonitor(activity4);
        // Events from the network monitor go to a listener that holds this fragment.
        pollingHelper.setListener(new PortfolioHomeKeyListener(this));
        pollingHelper.register();

        // 检查屏幕关闭事件
        screenOffReceiver = new ScreenOffReceiver(this);
        // Only the screen-off action is listened for.
        IntentFilter screenOffIntentFilter = new IntentFilter();
        screenOffIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        activity4.registerReceiver(screenOffReceiver, screenOffIntentFilter);

    }

    /**
     * Every resume does a full non-polling load (settings sync, then fetch) and restarts quote
     * polling.
     */
    @Override
    public void onResume() {
        super.onResume();

        Logger2.verbose(TAG, "tnt__lifeCycle onResume");
        if (hasPendingSync || hasPendingRequest) {
            hasPendingSync = false;
            hasPendingRequest = false;
        }
        requestPortfolioData2(sortOrder, false, false, "onResume");
        restartPolling("PortfolioFragment_onResume");
        
    }

    /**
     * Show and hide in a fragment transaction do not pass through onPause or onResume, so polling
     * is stopped on hide and the data reloaded on show. The reload only happens if the fragment
     * also reports itself visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Logger2.verbose(TAG, "tnt__lifeCycle onHiddenChanged hidden = " + hidden
                + ", isVisible()" + isVisible() + ", isAdd()" + isAdded());

        if (hidden) {
            stopPolling("PortfolioFragment_onHiddenChanged");
        }
        else {
            if (isVisible()) {
                requestPortfolioData2(sortOrder, false, false, "onHiddenChanged");
                restartPolling("PortfolioFragment_onHiddenChanged");
            }
        
        }
    }

    /**
     * Cancels any pending toast so it does not stay on screen after leaving, and stops polling.
     */
    @Override
    public void onPause() 
    {
       super.onPause();
        Logger2.verbose(TAG, "tnt__lifeCycle onPause");
        if (toast != null) {
            toast.cancel();
        }

        stopPolling("PortfolioFragment_onPause");
    }

    /**
     * Registers this fragment's callback on the shared TrendChartUpdater before starting it, so
     * quote updates reach this list; fromTag is only logged.
     */
    public void startPolling(String fromTag)
    {
        Logger2.verbose(TAG, "startPolling + fromTag = " + fromTag);

        TrendChartUpdater.getInstance().setStockInfoListener(pollingCallback);
        TrendChartUpdater.getInstance().startStockInfoUpdate(TAG);
    }

    public void stopPolling(String fromTag)
    {
        Logger2.verbose(TAG, "stopPolling + fromTag = " + fromTag);

        TrendChartUpdater.getInstance().stopStockInfoUpdate();
    }
    /**
     * Always stops first, so polling is restarted from a stopped state.
     */
    public void restartPolling(String fromTag) {
        Logger2.verbose(TAG, "restartPolling + fromTag = " + fromTag);

        stopPolling("PortfolioFragment_restartPolling");
        startPolling("PortfolioFragment_restartPolling");
    }

    /**
     * Resets isFirstRefresh so the next init refresh reads the persisted time again; commit writes
     * synchronously. The last successful URL is saved only if a request has set one.
     */
    @Override
    public void onStop() {
        Logger2.verbose(TAG, "life_cycle_onStop()");
        super.onStop();

        // 下次刷新时重新读取缓存的更新时间
        isFirstRefresh = true;
        SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
        editor.putLong("portfolio_last_update", lastUpdateTime);
        editor.commit();

        // Save last success url to cache 
        if (lastSuccessUrl != null) {
            UserSettingsManager.getInstance().setLastPortfolioUrl(lastSuccessUrl);
        }
    }

    /**
     * Chooses the empty or list layout from the stored watchlist size, then loads. Auto polling
     * fetches at once. Otherwise settings are synced first and the fetch runs in the sync
     * callback. On the very first non-polling call the list is also fetched immediately, so it
     * issues two requests. isManlRefresh only sets isRefreshButtonClick.
     */
    public void requestPortfolioData2(final Order order, final boolean isAutoPolling, boolean isManlRefresh, String fromTag) {
        Logger2.verbose(TAG, "requestPortfolioData fromTag = " + fromTag
                + ", isAutoRefresh = " + isAutoPolling + ". isRefreshButtonClick = "
                + isManlRefresh);
        isRefreshButtonClick = isManlRefresh;

        isNotAutoRefresh = !isAutoPolling;
        // With no watched items the empty layout is shown, but the request below still runs.
        if (UserSettingsManager.getInstance().getStockStareItems().size() < 1) {
            Logger2.verbose(TAG, "requestPortfolioData::showNoDataFragment");
            showNoData();
        }
        else {
            Logger2.info(TAG, "sf__ pf__ requestPortfolioData::showPortfolioFragment");
            showPortfolioList();
        }

        long timeRec = System.currentTimeMillis();

        Logger2.verbose(TAG, "requestPortfolioData() isAutoRefresh = " + isAutoPolling
                + ", isFirstReqestDataForInit = " + isFirstRequestForInit
                + " order = " + order + " fromTag = " + fromTag);
        Logger2.debug(TAG, "tnt__ timeRec__ requestPortfolioData start = " + timeRec);
        
        if (isAutoPolling) {
            requestPortfolioDataReal(order, isAutoPolling);
        }
        else {
            // Cleared after the first use, so later manual loads wait for the sync.
            if (isFirstRequestForInit) {
                requestPortfolioDataReal(order, isAutoPolling);
                isFirstRequestForInit = false;
            }

            // 用户点击切换分类，或下拉刷新，自选列表向后端服务器请求最新数据
            Logger2.verbose(TAG,
                    "requestPortfolioData() mSyncDataCompleteListener == null ");
            // A new listener replaces the previous one on every call, and it carries the order and
            // polling flag of this call into the fetch.
            syncListener = new SyncDataCompleteListener() {
                private static final long serialVersionUID = -923301802151786018L;

                @Override
                public void onComplete(boolean success) {
                    Logger2.verbose(
                            TAG,
                            "requestPortfolioData onSyncDateComplete complete = "
                                    + success);
                    Logger2.debug(TAG, "requestPortfolioData ManlRefresh order = "
                            + order);

                    requestPortfolioDataReal(order, isAutoPolling);
                }
            };

            // The fetch happens whether or not the sync succeeded, since onComplete ignores its
            // flag.
            UserSettingsManager.getInstance().fetchUserSettings(syncListener);
        }

        Logger2.debug(TAG, "tnt__ timeRec__ requestPortfolioData end = " + System.currentTimeMillis());
    }

    private void showPortfolioList() {
        hasDataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

    }

    private void showNoData() {
        hasDataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private SyncDataCompleteListener syncListener;

    /**
     * Builds the list request with action=list, the joined stock ids as keys and sort_key=percent.
     * An order parameter is added only for Desc or Asc. When the network is down it reuses the
     * last successful URL, loading it from user settings if memory has none. For example, offline
     * after a restart, the URL saved in onStop is loaded, kept in lastSuccessUrl and requested
     * instead of the freshly built one.
     */
    private void requestPortfolioDataReal(final Order order,
            final boolean isAutoPolling) {
        Logger2.debug(TAG, "requestPortfolioData fromTag = "
                + "------------- requestPortfolioDataReal  isAutoRefresh = "
                + isAutoPolling);

        Logger2.debug(TAG, "requestPortfolioDataReal order = " + order
                + ", isAutoRefresh" + isAutoPolling);

        String codes = FormatUtils.joinStockIds();

        Logger2.debug(TAG, "requestPortfolioDataReal::codes = " + codes);

        if (!isNotAutoRefresh) {
        }
        if (!isAutoPolling && isNotAutoRefresh) {
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "list");
        
            if (order == Order.Desc) {
                params.put("order", "desc");
            }
            else if (order == Order.Asc) {
                params.put("order", "asc");
            }
            Logger2.debug(TAG, "requestPortfolioDataReal order = " + order);

        
        params.put("keys", codes);

        // 默认涨跌幅
        params.put("sort_key", "percent");


        // Query parameters are appended to the base endpoint by CommonUtils.
        String url = CommonUtils.buildUrlWithParams("http://d.portfolio-data.example/stock_list.json.php", params);

        // Online requests always use the freshly built URL; the saved URL is only a fallback.
        if (!NetUtils.isNetworkAvailable()) {
            if (lastSuccessUrl == null) {
                // 从设置里取
                String cacheUrl = UserSettingsManager.getInstance().getLastPortfolioUrl();
                if (cacheUrl != null) {
                    lastSuccessUrl = cacheUrl;
                }
            }

            if (lastSuccessUrl != null) {
                Logger2.debug(TAG, "requestPortfolioDataReal mLastSuccessUrlCache 赋值给了 url");
                url = lastSuccessUrl;
            }
        }
        
        Logger2.debug(TAG, "requestPortfolioDataReal::url = " + url);

        // The error listener gets the request it belongs to right after the request is created.
        requestCallback = new PortfolioErrorListener(this);

        Logger2.debug(TAG, "mPortRequestBuilder = " + requestBuilder);
        portfolioRequest = requestBuilder.createRequest(url, PortfolioRaw.class,
                buildRequestCallback(isAutoPolling, url), requestCallback, TAG);

        requestCallback.setPendingRequest(portfolioRequest);

        // The request is queued through the base fragment's executeRequest.
        executeRequest(portfolioRequest);

        Logger2.debug(TAG, "requestPortfolioDataReal after ");

        // Send sticky broadcast to finish the splash
        sendFinishSplashBroadcast();
    }

    /**
     * Each request gets its own response listener carrying the request URL and the polling flag
     * into response handling.
     */
    private CacheAwareCallback<PortfolioRaw> buildRequestCallback(
            final boolean isRefreshAutomatic, final String url) {

        PortfolioResponseListener portfolioCacheCallback = new PortfolioResponseListener(
                this, url, isRefreshAutomatic);

        return portfolioCacheCallback;
    }

    /**
     * Does nothing when the fragment is detached or no activity was passed. Otherwise it shows a
     * dialog with a single "i know" button that cannot be cancelled by back or outside touches, so
     * only the button closes it.
     */
    void showSendDefaultStockDialog(Activity activityContext) {
        Logger2.debug(TAG, "showDialogSendDefautStock activityContext = "
                + activityContext);
        if (isAdded() == false || activityContext == null) {
            return;
        }

        String buttonText = activityContext.getResources().getString(
                R.string.i_know);

        String message = activityContext.getResources().getString(
                R.string.send_default_stock);

        ConfirmDialog confirmDialog = new ConfirmDialog(activityContext, null,
                message, buttonText);

        confirmDialog.setCancelable(false);

        confirmDialog.setOnButtonClickListener(new DialogDismissListener(this, confirmDialog));

        confirmDialog.show();

    }

    /**
     * The threshold is two items: for STOCK apps the header's white dot shows at two or more and
     * hides below, and other apps report the same test to headerStateListener if one is set. For
     * example, a count of 1 hides the dot.
     */
    void updateHeaderForCount(int count) {
        if (AppConstants.appType == AppType.STOCK) {
            if (count >= 2) {
                header.showWhiteDot();
            }
            else {
                header.hideWhiteDot();
            }
        }
        else {

            // 根据自选列表数量，显示不同的样式
        if (count >= 2) {
            if (headerStateListener != null) {
                headerStateListener.onPortfolioToggled(true);
            }
        } else {
            if (headerStateListener != null) {
                headerStateListener.onPortfolioToggled(false);
            }
            }
        }
    }

    /**
     * Starts from the locally stored watchlist and replaces each local item that equals a server
     * item, matched through Portfolio.equals, keeping the local order. Server items not in the
     * local list are dropped, and local items without a match keep their converted placeholder
     * values. For example, local [A, B, C] and server [C', D] give [A, B, C'].
     */
    List<Portfolio> mergeWithLocalPortfolios(PortfolioRaw rawData) 
    {
        // rawData and its data field must be non-null here; only a null list is tolerated.
        List<Portfolio> portfolioListFromServer = rawData.data.list;

        List<Portfolio> portfolioListFromLocal = getLocalPortfolios();

        // 用服务器返回的数据替换本地列表中的对应项，保持本地顺序
        if (portfolioListFromServer != null) {
            for (int i = 0; i < portfolioListFromServer.size(); i++) {
                Portfolio portFromServer = portfolioListFromServer.get(i);

                if (portfolioListFromLocal.contains(portFromServer)) {
                    int indexPort = portfolioListFromLocal
                            .indexOf(portFromServer);

                    portfolioListFromLocal.remove(indexPort);
                    portfolioListFromLocal.add(indexPort, portFromServer);
                }
            }

            Logger2.debug(TAG, "tnt__　llist__ portfolioListFromLoacl----- = "
                    + portfolioListFromLocal);
        }

        return portfolioListFromLocal;
    }

    /**
     * Reads the stored watchlist again on every call, so each merge starts from a fresh list.
     */
    final List<Portfolio> getLocalPortfolios() {
        List<StockStareItem> stockStareItems = UserSettingsManager.readStockStareListLocal();

        return convertStockItems(stockStareItems);
    }

    /**
     * Turns each watchlist item into a Portfolio with code, name, unique key, family and product
     * type. Each item needs non-null extra_data. A null input gives an empty list.
     */
    private List<Portfolio> convertStockItems(
            List<StockStareItem> stockStareItems) {
        List<Portfolio> result = new ArrayList<Portfolio>();
        if (stockStareItems != null) {
            for (int i = 0; i < stockStareItems.size(); i++) {

                Portfolio p = new Portfolio();

                String itemId = stockStareItems.get(i).item_id;
                String name = stockStareItems.get(i).item_name;

                String code = stockStareItems.get(i).extra_data.code;
                String family = stockStareItems.get(i).extra_data.family;
                String prdType = stockStareItems.get(i).extra_data.prd_type;

                p.setCode(code);
                p.setName(name);

                p.setUniq_key(itemId);

                p.setFamily(family);
                p.setPrd_type(prdType);

                // Price and both change fields are set to 99999 until server data replaces them.
                p.setPrice(99999);
                p.setUpdown_percent(99999);
                p.setUpdown_price(99999);

                result.add(p);
            }
        }

        return result;
    }

    /**
     * Only on the first launch, tracked by a device-prefs flag, does this return the default
     * watchlist items converted to Portfolio; every later call returns an empty list. The flag is
     * committed before the defaults are read, so the defaults are used once even if a later step
     * fails.
     */
    private List<Portfolio> loadCachedPortfolios() {
        List<Portfolio> cachedPorts = new ArrayList<Portfolio>();

        // 首次启动时用默认自选股填充
        boolean hasDataCache = SharedPreferencesHolder.getDevicePrefs().getBoolean(
                "is_stock_fragment_has_data_cache",
                false);
        Logger2.verbose(TAG, "handlePortfolioDataForInitCache"+hasDataCache);

        if (hasDataCache == false) {
            // 状态记录
            SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
            editor.putBoolean("is_stock_fragment_has_data_cache", true);
            editor.commit();

            List<StockStareItem> stockStareItems = UserSettingsManager.defaultStockStareItems("toLocal");

            cachedPorts = convertStockItems(stockStareItems);

        }

        return cachedPorts;
    }


    /**
     * Sticky, so a receiver registered after sending still gets it; it is sent after every list
     * request.
     */
    private void sendFinishSplashBroadcast() {
        Logger2.debug(TAG, "sendStickyBroadcast now");
        Intent intent = new Intent(
                "com.selnotix.android.FINISH_SPLASH_ACTION");
        activity4.sendStickyBroadcast(intent);
    }

    /**
     * Adds the fake header and the sort header, then a footer. These must be added before
     * initAdapter2 sets the adapter, which older ListView versions require.
     */
    @SuppressLint("InflateParams")
    private void initViews(View rootView, LayoutInflater inflater) {
        Logger2.verbose(TAG, "----------initView------------");
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_portfolio_list);

        header = (ActivityHeader) rootView.findViewById(R.id.header_in_Fragment);

        hasDataLayout = rootView.findViewById(R.id.has_data_layout);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        addPortButton = (ImageView) rootView.findViewById(R.id.iv_add_port);

        headerLayout = (LinearLayout) inflater.inflate(
                R.layout.portfolio_list_header, null);
        headerIndicator = (ImageView) headerLayout
                .findViewById(R.id.iv_indicator_up);

        ratioLayout = (LinearLayout) headerLayout
                .findViewById(R.id.ll_ratio);
        ratioLayout.setOnClickListener(this);

        // The fake header sits above the sort header and takes the first header slot.
        LinearLayout fakeHeaderLayout = (LinearLayout) inflater.inflate(
                R.layout.fake_header, null);
        ((ListView) listView.getRefreshableView())
                .addHeaderView(fakeHeaderLayout);

        ((ListView) listView.getRefreshableView())
                .addHeaderView(headerLayout);
        
        ((ListView) listView.getRefreshableView())
                .setHeaderDividersEnabled(false);

        headerCount = 2;

        LinearLayout footerLayout = (LinearLayout) inflater.inflate(R.layout.footer,
                null);

         ((ListView) listView.getRefreshableView())
         .addFooterView(footerLayout);

        // Floating copy of the sort header outside the list. Its ratio area shares the ll_ratio
        // id, so either copy cycles the order, and updateRatioIcons keeps both indicators alike.
        floatHeader = rootView.findViewById(R.id.float_header);

        floatRatioLayout = (LinearLayout) floatHeader
                .findViewById(R.id.ll_ratio);
        floatRatioLayout.setOnClickListener(this);
        floatIndicator = (ImageView) floatHeader
                .findViewById(R.id.iv_indicator_up);

        floatHeader.setOnClickListener(new FloatHeaderClickListener(this));

        // 添加自选股，智能看盘
        addPortButton.setOnClickListener(new AddPortClickListener(this));
    }



    /**
     * Built with whatever portfolios holds at this point; later lists arrive through
     * refreshAdapter.
     */
    private void initAdapter2() {
        Logger2.verbose(TAG, "------initAdapter------------");

        adapter = new PortfolioAdapter(getActivity(),
                portfolios);
       Logger2.debug(TAG, "initAdapter()::mListView = " + listView);

       ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        
    }


    /**
     * Ignored until the views exist; otherwise it ends the pull animation with the given result
     * and clears the adapter's scrolling-only state.
     */
    public void pullDownRefreshComplete(boolean isSuccess) {
        if (listView != null) {
            listView.onPullDownRefreshComplete(isSuccess);
            adapter.setScrollingStateOnly(false);
            Logger2.verbose(TAG, "PullDownToRefreshComplete::isSuccess = "+isSuccess);
        }
    }


    /**
     * Dispatches by view id: the title opens the edit screen, the refresh button spins and
     * reloads, a ratio area re-sorts and the second right button opens search.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.title:

                // 跳转编辑自选界面
                Intent i = new Intent(activity4, EditPortfolioActivity.class);
                startActivity(i);
                break;
            
            case R.id.right_btn_ori:

                // One full turn in one second as refresh feedback; it does not wait for the
                // request.
                ObjectAnimator animator = ObjectAnimator.ofFloat( 
                        header.getRightButtonOri(), "rotation",   
                        0, 360).setDuration(1000);
                animator.start();
                
                // The only caller that passes true for a manual refresh.
                requestPortfolioData2(sortOrder, false, true, "onClick refresh button");
                break;
            // Ignored unless the ratio mode is Percent. The listener hears the new order before
            // the request is sent, and the indicators change only when refreshAdapter later
            // receives a non-empty list.
            case R.id.ll_ratio:
                if (ratioMode == Ratio.Percent) {
                    Order order = nextSortOrder();
                    Logger2.debug(TAG, "onClick::order = " + order);
                    if (orderChangeListener != null) {
                        orderChangeListener.onOrderChanged(order);
                    }
                    requestPortfolioData2(order, false, false, "onClick");
                }
                break;

                
            case R.id.right_btn2: //搜索跳转
                Intent intent = new Intent(activity4, StockSearchActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }



    /**
     * Releases the network monitor and the screen-off receiver registered in initContent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        pollingHelper.unregister();

        activity4.unregisterReceiver(screenOffReceiver);
    }

    /**
     * Cycles Default to Desc to Asc and back to Default, storing the result in sortOrder before
     * returning it.
     */
    private Order nextSortOrder() {
        if (sortOrder == Order.Default) {
            sortOrder = Order.Desc;
        }
        else if (sortOrder == Order.Desc) {
            sortOrder = Order.Asc;
        }
        else {
            sortOrder = Order.Default;
        }
        return sortOrder;
    }

    /**
     * Sets the same drawable on both the list header and the floating header; Asc is the
     * fallthrough branch.
     */
    private void updateRatioIcons(Order order) {
        Logger2.verbose(TAG, "----------handleRatioBg------------");
        Logger2.debug(TAG, "handleRatioBg::order = " + order);
        if (order == Order.Default) {
            headerIndicator.setImageDrawable(activity4.getResources().getDrawable(
                    R.drawable.icon_the_default_720));
            floatIndicator.setImageDrawable(activity4.getResources().getDrawable(
                    R.drawable.icon_the_default_720));
        }
        else if (order == Order.Desc) {
            headerIndicator.setImageDrawable(activity4.getResources().getDrawable(
                    R.drawable.icon_sorting_down_720));
            floatIndicator.setImageDrawable(activity4.getResources().getDrawable(
                    R.drawable.icon_sorting_down_720));
        }
        else {
            headerIndicator.setImageDrawable(activity4.getResources().getDrawable(
                    R.drawable.icon_sorting_up_720));
            floatIndicator.setImageDrawable(activity4.getResources().getDrawable(
                    R.drawable.icon_sorting_up_720));
            
        }
    }
    

}
