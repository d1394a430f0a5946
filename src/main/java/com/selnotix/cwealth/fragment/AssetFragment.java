/*
 * Shows a simulated stock account: totals, today's profit, a holdings tab and a trade query tab
 * with open and past orders. Asset data is fetched by a token-bearing POST whenever the fragment
 * is created, resumed, shown again, pulled to refresh or refreshed from the header. Listener
 * objects built with this fragment handle the responses and call back into members such as
 * setRefreshing and onLoadFailed. The active tab lives in the string field currentTab, and
 * updateTabState turns it into view visibility. onCreate must create the request factories before
 * any request is made. Receivers and the NetworkMonitor registered in onActivityCreated and
 * initContent are released together in onDestroy.
 */
package com.selnotix.cwealth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.CurrentHoldAdapter;
import com.selnotix.cwealth.adapter.portfolio.OpenOrderAdapter;
import com.selnotix.cwealth.adapter.portfolio.TradeHistoryAdapter;
import com.selnotix.cwealth.bean.ResetAsset;
import com.selnotix.cwealth.bean.business.HistoryRecord;
import com.selnotix.cwealth.bean.portfolio.AssetData;
import com.selnotix.cwealth.bean.portfolio.AssetRawData;
import com.selnotix.cwealth.bean.portfolio.CancelOrderReturnData;
import com.selnotix.cwealth.bean.portfolio.CurrentHoldBean;
import com.selnotix.cwealth.bean.portfolio.OpenOrderData;
import com.selnotix.cwealth.bean.portfolio.Order;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.portfolio.fragment.TradeRecordFragment;
import com.selnotix.cwealth.ui.HistoryRecordActivity;
import com.selnotix.cwealth.ui.MainActivity;
import com.selnotix.cwealth.ui.StockBusinessActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;
import com.selnotix.cwealth.util.StringUtils;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.CFListView;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.dialog.ConfirmDialog;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshScrollView;

import java.util.List;
import java.util.Map;

/**
 * Clicks on the tabs, the history button, the quick buy button and the header image button all
 * come through onClick. The reset text button and the pull-to-refresh gesture use their own
 * listener objects instead.
 */
public class AssetFragment extends BaseFragmentWithHeader implements View.OnClickListener {

    /**
     * Used as the log tag and also as the tag given to the asset request in requestCurrentAsset.
     */
    static final String TAG = AssetFragment.class.getSimpleName();
    private boolean loaded = false;
    /**
     * Sent as the "action" parameter by resetAsset, which turns the asset endpoint call into a
     * reset.
     */
    private final String resetAction = "reset";
    private ActivityHeader header;
    private TextView totalAssetText;
    private TextView availableCapitalText;
    private TextView stockValueText;
    TextView profitRecordText;
    private TextView todayProfitText;
    private TextView todayRateText;
    private TextView quickBuyButton;
    private ImageView currentBottomRedLine;
    private ImageView queryDealRedLine;
    private FrameLayout trendImageLayout;
    private RelativeLayout currentPositionTab;
    private TextView noCurrentContentText;
    private CFListView currentPositionListView;
    private LinearLayout tradeQueryLayout;

    private TextView noTradeSearchText;
    private LinearLayout tradeSearchLayout;
    private TextView searchHistoryButton;
    private CFListView hangOrderListView;
    private CFListView pastOrderListView;
    private PullToRefreshScrollView refreshLayout;
    /**
     * The refreshable view of refreshLayout. createView adds the fragment_asset layout as its
     * child, and a ScrollView holds a single direct child.
     */
    ScrollView scrollView;
    private RelativeLayout queryDealTab;

    /**
     * Set as the last step of createView. onHiddenChanged and handleBundle check it so they never
     * touch views that are not yet bound.
     */
    private boolean isViewInflated;
    /**
     * Bundle handed in through setExtras or handleBundle. createView reads FROM_EXTRA from it to
     * choose the starting tab.
     */
    private Bundle extras;
    private View rootView;

    private FragmentManager fragmentManager;
    private IntentFilter tokenChangeFilter;
    private TradeRecordFragment tradeRecordFragment;

    /**
     * Created in onCreate; requestCurrentAsset builds each asset request from it, so it must exist
     * before the first request.
     */
    private RequestFactory<AssetRawData> assetRequestQueue;
    private GsonRequest<AssetRawData> assetRequest;
    private Toast toast;

    /**
     * Read once, when the fragment object is constructed, from the shared preferences with a
     * default of "1".
     */
    private String anonymousFlag = PreferencesHolder.getPreferences().getString("is_anonymous", "1");
    /**
     * Holds either "current_position_tab" or "trade_query_tab". Any other value makes
     * updateTabState leave every view unchanged.
     */
    private String currentTab;
    private Handler handler;

    /**
     * Overwritten by every requestCurrentAsset call. A later automatic request therefore clears
     * it, and onLoadFailed only shows its toast while it is true.
     */
    private boolean isRefreshClick;
    private TokenChangeReceiver tokenChangeReceiver;
    /**
     * onResume clears this together with hasPendingRefresh once either is set, so one
     * scroll-to-top is posted per resume.
     */
    boolean hasPendingReload;
    boolean hasPendingRefresh;

    /**
     * Registered in initContent with a HomeKeyCallback listener and unregistered in onDestroy.
     */
    private NetworkMonitor refreshTimer;
    private ScreenOffReceiver2 screenOffReceiver;
    /**
     * This and the other list fields are passed to their adapters in initContent and may still be
     * null then. The tab methods treat null the same as empty.
     */
    List<CurrentHoldBean> currentHoldList;
    CurrentHoldAdapter currentHoldAdapter;
    List<OpenOrderData> openOrderList;
    OpenOrderAdapter openOrderAdapter;
    List<HistoryRecord> historyRecordList;

    /**
     * The quick buy branch of onClick reads available_asset from it, so it must be non-null by the
     * time that button is tapped.
     */
    AssetData assetData;
    /**
     * Its hang and past lists decide whether showTradeQuery shows the "no trade" text.
     */
    Order order;
    TradeHistoryAdapter historyRecordAdapter;

    private RequestFactory<CancelOrderReturnData> cancelOrderRequestQueue;
    ConfirmDialog confirmDialog;

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(TAG, "tnt__lifeCycle onResume");
        // A new Handler is made on every resume, created on the main thread so that it posts to
        // the main thread.
        handler = new Handler();
        if (hasPendingRefresh || hasPendingReload) {
            // Posting defers the scroll until after onResume returns instead of running it inside
            // the lifecycle callback.
            handler.post(new ScrollToTopTask(this));
            hasPendingRefresh = false;
            hasPendingReload = false;
        }
        // Reloads on every resume as a non-button request, so a failure here stops the refresh
        // indicator but shows no toast.
        requestCurrentAsset("onResume", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.info(TAG, "tnt__lifeCycle onPause");
        // Hides a failure toast that may still be showing so it does not linger over the next
        // screen.
        if (toast != null)
            toast.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called when the fragment's activity has been created and this fragment's view hierarchy instantiated. It can be
     * used to do final initialization once these pieces are in place, such as retrieving views or restoring state. It
     * is also useful for fragments that use setRetainInstance(true) to retain their UI data across Activity re-creation
     * (such as when the screen is rotated).
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the host activity here and unregistered in onDestroy, so the receiver
        // lives for the fragment's whole lifetime.
        tokenChangeReceiver = new TokenChangeReceiver(this);
        tokenChangeFilter = new IntentFilter(
                "com.selnotix.android.TOKEN_CHANGE_ACTION");
        Logger2.debug(TAG, "tnt__assetf__  registerReceiver ");
        activity.registerReceiver(tokenChangeReceiver, tokenChangeFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // refreshTimer and screenOffReceiver are both created in initContent, so this cleanup
        // relies on initContent having run first.
        refreshTimer.unregister();

        activity.unregisterReceiver(screenOffReceiver);
        Logger2.debug(TAG, "tnt__assetf__ un__ registerReceiver ");
        activity.unregisterReceiver(tokenChangeReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.info(TAG, "tnt__lifeCycle onHiddenChanged hidden = " + hidden
                + ", isVisible()" + isVisible() + ", isAdd()" + isAdded());
        Logger2.debug(TAG, "lifecycle onHiddenChanged —————— = " + hidden);
        // When the fragment is shown again, assets are reloaded, but only after createView has
        // bound the views.
        if (!hidden && isViewInflated)
            requestCurrentAsset("onHiddenChanged", false);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater) {
        Logger2.debug(TAG, "initView");
        Logger2.info(TAG, "xwy fragment initView start");
        // Returns the cached root on later calls. Views are bound and the header is set up only
        // once, and the view-linked fields keep their state.
        if (rootView != null) {
            return rootView;
        }

        // Inflated without a parent, which is what the SuppressLint on this method covers.
        rootView = inflater.inflate(R.layout.fragment_asset_parent, null);

        refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.ptr_asset_detail);
        scrollView = (ScrollView) refreshLayout.getRefreshableView();
        // The asset content is nested inside the pull-to-refresh scroll view, so pulling anywhere
        // on it triggers a refresh.
        scrollView.addView(inflater.inflate(R.layout.fragment_asset, null));

        bindViews(inflater, rootView);
        setupHeader();

        // Opening from the stock business screen, where FROM_EXTRA equals STOCK_BUSINESS_EXTRA,
        // starts on the trade query tab. An AssetScrollRunnable is then posted with a 100 ms
        // delay.
        if (getExtras() != null && getExtras().getString(MainActivity.FROM_EXTRA) != null
                && getExtras().getString(MainActivity.FROM_EXTRA).equals(MainActivity.STOCK_BUSINESS_EXTRA)) {
            Logger2.info(TAG, "xwy = " + getExtras().getString(MainActivity.FROM_EXTRA));
            currentTab = "trade_query_tab";
            new Handler().postDelayed(new AssetScrollRunnable(this), 100);
            Logger2.info(TAG, "xwy mHoldTradeStockLl.getTop()=" + profitRecordText.getTop());
        } else {
            currentTab = "current_position_tab";
        }
        // Applies the chosen tab to the freshly bound views before isViewInflated is set.
        updateTabState();
        isViewInflated = true;

        return rootView;
    }

    /**
     * 刷新当前列表和查询成交记录
     */
    final void updateTabState() {
        Logger2.info(TAG, "xwy mCurrrentTab = " + currentTab);
        // The constant is on the left of equals, so a null currentTab simply matches neither
        // branch.
        if ("current_position_tab".equals(currentTab)) {
            showCurrentPosition();
        } else if ("trade_query_tab".equals(currentTab)) {
            showTradeQuery();
        }
    }

    /**
     * 显示当前持仓
     */
    private void showCurrentPosition() {
        Logger2.debug(TAG, "showCurrentPositionFragment");
        // The empty text and the list swap places, so exactly one of them is visible on this tab.
        if (ListUtils.isListEmpty(currentHoldList)) {
            noCurrentContentText.setVisibility(View.VISIBLE);
            currentPositionListView.setVisibility(View.GONE);
        } else {
            noCurrentContentText.setVisibility(View.GONE);
            currentPositionListView.setVisibility(View.VISIBLE);
        }
        // Hides every trade query view and moves the red underline to the holdings tab.
        tradeQueryLayout.setVisibility(View.GONE);
        queryDealRedLine.setVisibility(View.GONE);
        currentBottomRedLine.setVisibility(View.VISIBLE);
        tradeSearchLayout.setVisibility(View.GONE);
    }

    /**
     * 显示交易记录
     */
    private void showTradeQuery() {
        Logger2.debug(TAG, "showTradeQueryFragment");
        // The holdings list and its empty text are hidden whatever their content, so only trade
        // query views stay on screen.
        currentPositionListView.setVisibility(View.GONE);
        tradeQueryLayout.setVisibility(View.VISIBLE);
        queryDealRedLine.setVisibility(View.VISIBLE);
        currentBottomRedLine.setVisibility(View.GONE);
        noCurrentContentText.setVisibility(View.GONE);
        tradeSearchLayout.setVisibility(View.VISIBLE);

        // Each order list is hidden on its own when its backing list is null or has no entries.
        if (openOrderList == null || openOrderList.size() == 0) {
            hangOrderListView.setVisibility(View.GONE);
        } else {
            hangOrderListView.setVisibility(View.VISIBLE);
        }

        if (historyRecordList == null || historyRecordList.size() == 0) {
            pastOrderListView.setVisibility(View.GONE);
        } else {
            pastOrderListView.setVisibility(View.VISIBLE);
        }
        Logger2.info(TAG, "xwy morder=" + (order == null ? "空" : "不为空"));
        // Once order is non-null, a missing hang or past list counts as empty, so either list may
        // be absent.
        if (order == null || (order.hang == null && order.past == null) || (((order.hang == null ? 0 : order.hang.size()) + (order.past == null ? 0 : order.past.size())) == 0)) {
            // Reached when order is null, when both lists are null, or when their sizes add up to
            // zero. For example, an empty hang list and a null past list give 0 + 0 = 0, so the
            // text shows.
            noTradeSearchText.setVisibility(View.VISIBLE);
        } else {
            noTradeSearchText.setVisibility(View.GONE);
        }
    }

    /**
     * Every lookup goes through the rootView field rather than the view parameter. The two are the
     * same object because createView passes rootView.
     */
    private void bindViews(LayoutInflater inflater, View view) {

        header = (ActivityHeader) rootView.findViewById(R.id.header_in_Fragment);
        totalAssetText = (TextView) rootView.findViewById(R.id.tv_total_asset);
        availableCapitalText = (TextView) rootView.findViewById(R.id.tv_available_capital);
        stockValueText = (TextView) rootView.findViewById(R.id.tv_stock_value);
        quickBuyButton = (TextView) rootView.findViewById(R.id.tv_quick_buy);
        todayProfitText = (TextView) rootView.findViewById(R.id.tv_today_total_profit);
        todayRateText = (TextView) rootView.findViewById(R.id.tv_today_rate);
        trendImageLayout = (FrameLayout) rootView.findViewById(R.id.fl_trend_image);

        profitRecordText = (TextView) rootView.findViewById(R.id.shou_yi_ji_lu_tv);
        currentPositionTab = (RelativeLayout) rootView.findViewById(R.id.rl_tab_current_position);

        noCurrentContentText = (TextView) rootView.findViewById(R.id.tv_no_current_content);
        tradeSearchLayout = (LinearLayout) rootView.findViewById(R.id.trade_search_ll);
        searchHistoryButton = (TextView) rootView.findViewById(R.id.search_history_record);
        queryDealTab = (RelativeLayout) rootView.findViewById(R.id.rl_tab_query_deal);
        currentBottomRedLine = (ImageView) rootView.findViewById(R.id.iv_tab_current_bottom_red_line);

        queryDealRedLine = (ImageView) rootView.findViewById(R.id.iv_tab_query_deal_red_line);
        currentPositionListView = (CFListView) rootView.findViewById(R.id.lv);

        hangOrderListView = (CFListView) rootView.findViewById(R.id.trade_search_hang_lv);
        pastOrderListView = (CFListView) rootView.findViewById(R.id.trade_search_past_lv);
        noTradeSearchText = (TextView) rootView.findViewById(R.id.tv_no_trade_search);
        tradeQueryLayout = (LinearLayout) rootView.findViewById(R.id.ll_trade_query);

        currentPositionTab.setOnClickListener(this);
        queryDealTab.setOnClickListener(this);
        searchHistoryButton.setOnClickListener(this);
        quickBuyButton.setOnClickListener(this);
        // Quick buy starts disabled and is only enabled by updateAssetDisplay once asset data has
        // been shown.
        setQuickBuyEnabled(false);

        // The nested lists are kept unfocusable so none of them takes focus inside the scroll
        // view.
        currentPositionListView.setFocusable(false);
        currentPositionListView.setFocusableInTouchMode(false);
        hangOrderListView.setFocusable(false);
        hangOrderListView.setFocusableInTouchMode(false);
        pastOrderListView.setFocusable(false);
        pastOrderListView.setFocusableInTouchMode(false);

        // The pull-to-refresh listener receives this fragment, so a refresh can call back into its
        // members.
        refreshLayout.setOnRefreshListener(new AssetRefreshListener(this));
    }

    /**
     * The enabled flag and the background drawable always change together, so the button's look
     * matches its state.
     */
    private void setQuickBuyEnabled(boolean enable) {
        if (enable) {
            quickBuyButton.setEnabled(true);
            quickBuyButton.setBackgroundResource(R.drawable.selector_icon_asset_quic_buy);
        } else {
            quickBuyButton.setEnabled(false);
            quickBuyButton.setBackgroundResource(R.drawable.icon_quick_buy_btn_disable_1080);
        }
    }

    /**
     * 设置头部内容
     */
    private void setupHeader() {
        // The right image button uses this fragment as its listener. onClick handles the id
        // right_btn by animating that button and starting a refresh-click request.
        header.setBackground(R.color.stock_red);
        header.setTitle("资产(模拟)");
        header.setVisibility(View.VISIBLE);
        header.setRightButton(R.drawable.icon_refresh_1_720);
        header.getRightButton().setOnClickListener(this);
        setupRefreshButton();
    }

    /**
     * Labels the header's text button "重置" (reset) and wires it to AssetResetClickListener instead
     * of onClick.
     */
    private void setupRefreshButton() {
        header.getRightTxtButton().setText("重置");
        header.getRightTxtButton().setVisibility(View.VISIBLE);
        header.getRightTxtButton().setOnClickListener(new AssetResetClickListener(this));
    }

    /**
     * With no stored token, handleTokenIllegal is called and no request is sent. Otherwise the
     * token, action=reset and the base params are posted to the asset endpoint.
     */
    public void resetAsset() {
        SharedPreferences preferences = PreferencesHolder.getPreferences();
        final String token = preferences.getString("user_token", "");
        if (StringUtils.isEmpty(token)) {
            BackNetServe.handleTokenIllegal();
        } else {
            Map<String, String> map = CommonUtils.addBaseParams(new ApiParams().add("token", token)
                    .add("action", resetAction));
            String url = CommonUtils.buildUrlWithParams("https://api.simtrade.example/v2/stock_asset.json.php", null);
            // Built directly rather than through a request factory, so this request carries no
            // tag. Success goes to ResetResponseListener and errors to AssetErrorListener3.
            executeRequest(new GsonRequest<>(Request.Method.POST, url, ResetAsset.class, null, map,
                    createResetSuccessListener(), createResetErrorListener()));
        }
    }

    public Response.Listener<ResetAsset> createResetSuccessListener() {
        return new ResetResponseListener(this);
    }

    public Response.ErrorListener createResetErrorListener() {
        return new AssetErrorListener3(this);
    }

    @Override
    protected void initContent() {

        // The asset request starts before the adapters exist. The adapters are then built around
        // whatever list references the fields hold at this moment, which may be null.
        requestCurrentAsset("initData", false);
        Logger2.debug(TAG, "initData mActivityContext = " + appContext + ", mCurrentPoisitionData = " + currentHoldList);
        currentHoldAdapter = new CurrentHoldAdapter(appContext, currentHoldList, getActivity());
        currentPositionListView.setAdapter(currentHoldAdapter);

        openOrderAdapter = new OpenOrderAdapter(appContext, openOrderList);
        hangOrderListView.setAdapter(openOrderAdapter);

        historyRecordAdapter = new TradeHistoryAdapter(appContext, historyRecordList);
        pastOrderListView.setAdapter(historyRecordAdapter);

        // The open-order adapter reports cancel taps through AssetPositionClickListener, which
        // receives this fragment.
        openOrderAdapter.setOnCancelListener(new AssetPositionClickListener(this));

        // Needs the activity to be attached. onDestroy later unregisters it.
        refreshTimer = new NetworkMonitor(activity);
        refreshTimer.setListener(new HomeKeyCallback(this));
        refreshTimer.register();

        // 监听屏幕关闭
        screenOffReceiver = new ScreenOffReceiver2(this);
        // Listens only for screen-off broadcasts, and onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        activity.registerReceiver(screenOffReceiver, filter);
    }

    /**
     * The same token check as the other requests applies. The id is sent as a decimal string, so
     * 42 becomes "42", together with action=cancel.
     */
    public void cancelOrder(final int orderId) {
        SharedPreferences preferences = PreferencesHolder.getPreferences();
        String token = preferences.getString("user_token", "");
        if (StringUtils.isEmpty(token)) {
            Logger2.debug(TAG, "requestCancelOrder TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
        } else {
            Map<String, String> map = CommonUtils.addBaseParams(new ApiParams().add("token", token)
                    .add("action", "cancel").add("order_id", orderId + ""));
            String url = CommonUtils.buildUrlWithParams("https://api.simtrade.example/v2/stock_order.json.php", null);
            // Tagged "cancel_order_request". Responses go to CancelOrderResponseListener and
            // errors to AssetErrorListener.
            GsonRequest<CancelOrderReturnData> request = cancelOrderRequestQueue.createRequest(Request.Method.POST, url,
                    CancelOrderReturnData.class, null, map, createCancelOrderListener(orderId), createCancelErrorListener(), "cancel_order_request");
            executeRequest(request);
            request.setUseServerCache(false); // 跳过cache
        }
    }

    private CacheAwareCallback<CancelOrderReturnData> createCancelOrderListener(final int orderId) {
        return new CancelOrderResponseListener(this);
    }

    protected Response.ErrorListener createCancelErrorListener() {
        return new AssetErrorListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both factories must exist before createView and initContent run, because every request
        // is built from them.
        assetRequestQueue = new RequestFactory<AssetRawData>();
        cancelOrderRequestQueue = new RequestFactory<CancelOrderReturnData>();
        // The manager that holds this fragment. showTrendFragment uses it to put the trend
        // fragment into fl_trend_image.
        fragmentManager = this.getFragmentManager();
    }

    private void showTrendFragment() {
        Logger2.debug(TAG, "showTrendFragment = " + trendImageLayout
                + ", mTrendLayout.getVisibility() = " + trendImageLayout.getVisibility());

        // A new TradeRecordFragment is made on every call, but it is only attached when the
        // container is visible.
        tradeRecordFragment = new TradeRecordFragment();
        if (trendImageLayout != null && trendImageLayout.getVisibility() == View.VISIBLE) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            // commitAllowingStateLoss lets the replacement go through even after the activity has
            // saved its state, at the cost of that change being left out of the saved state.
            fragmentTransaction.replace(R.id.fl_trend_image, tradeRecordFragment).commitAllowingStateLoss();
        }
    }

    void requestCurrentAsset(String from, boolean isRefreshButtonClick) {
        Logger2.info(TAG, "requestCurrentAsset from = " + from + ", isRefreshButtonClick"
                + isRefreshButtonClick);
        isRefreshClick = isRefreshButtonClick;
        // The trend fragment is swapped on every call, before the token check, so it happens even
        // when no request follows.
        showTrendFragment();
        String token;
        SharedPreferences preferences = PreferencesHolder.getPreferences();
        token = preferences.getString("user_token", "");
        Logger2.debug(TAG, "tnt__assetf__  requestCurrentAsset token = " + token);
        if (StringUtils.isEmpty(token)) {
            Logger2.debug(TAG, "requestCurrentAsset TokenIllegal return token = " + token);
            BackNetServe.handleTokenIllegal();
        } else {
            // Sends only the token plus the base params. The "?v=2" query is already part of the
            // URL.
            Map<String, String> map = CommonUtils.addBaseParams(new ApiParams().add("token", token));
            Logger2.info(TAG, "xwy token=" + token);
            String url = CommonUtils.buildUrlWithParams("https://api.simtrade.example/v2/stock_asset.json.php?v=2", null);
            Logger2.debug(TAG, "requestCurrentAsset url = " + url);
            assetRequest = assetRequestQueue.createRequest(Request.Method.POST,
                    url, AssetRawData.class, null, map, createAssetListener(), createErrorListener(), TAG);
            Logger2.info(TAG, "xwy url=https://api.simtrade.example/v2/stock_asset.json.php?v=2?v=1");
            // The asset request opts into the server cache, while cancelOrder turns it off for its
            // own request.
            assetRequest.setUseServerCache(true);
            executeRequest(assetRequest);
        }
    }

    private CacheAwareCallback<AssetRawData> createAssetListener() {
        return new AssetResponseListener(this);
    }


    /**
     * Each text view is null-checked, so the method does nothing to views that are missing.
     */
    void updateAssetDisplay(AssetData data) {

        if (totalAssetText != null) {
            totalAssetText.setText(FormatUtils.formatTwoDecimals(data.total_asset) + "元");
        }
        if (availableCapitalText != null) {
            availableCapitalText.setText(FormatUtils.formatTwoDecimals(data.available_asset) + "元");
        }
        if (stockValueText != null) {
            stockValueText.setText(FormatUtils.formatTwoDecimals(data.hold_value) + "元");
        }
        // For example, a total of 105000 with an initial value of 100000 and a previous total of
        // 104000 gives a total profit of 5000 (5%) and a daily profit of 1000 (about 0.96%). Only
        // the daily pair is displayed.
        float totalProfit = data.total_asset - data.init_asset;
        float totalProfitRate = totalProfit / data.init_asset * 100;
        float eachDayProfit = data.total_asset - data.prev_total_asset;
        // A previous total of zero makes the float division yield Infinity or NaN rather than
        // throwing an exception.
        float eachDayProfitRate = eachDayProfit / data.prev_total_asset * 100;
        Logger2.debug(TAG, "handleUpAreaFiveTextDisplay totalProfit = " + totalProfit + ", data.init_asset = "
                + data.init_asset);
        Logger2.debug(TAG, "handleUpAreaFiveTextDisplay totalRate = " + totalProfitRate + ", todayRate = "
                + eachDayProfitRate);
        setProfitText(todayProfitText, todayRateText, eachDayProfit, eachDayProfitRate);
        if (quickBuyButton != null)
            setQuickBuyEnabled(true);
    }

    /**
     * The money text gets formatWithSign only. The rate text also gets its colour and a "%"
     * suffix.
     */
    private void setProfitText(TextView moneyTV, TextView rateTV, float profit, float rate) {

        if (moneyTV != null) {
            moneyTV.setText(FormatUtils.formatWithSign(profit));
        }
        if (rateTV != null) {
            // A rate of exactly zero counts as up. NaN fails the comparison and is coloured down,
            // and -1.5 becomes down-coloured "-1.5%" as formatted by formatWithSign.
            if (rate >= 0) {
                rateTV.setTextColor(activity.getResources().getColor(R.color.up_color));
            } else {
                rateTV.setTextColor(activity.getResources().getColor(R.color.down_color));
            }
            rateTV.setText(FormatUtils.formatWithSign(rate) + "%");
        }
    }

    protected void onLoadFailed() {

        // Stops the pull-to-refresh indicator for every failure, whatever started the request.
        setRefreshing(false);

        if (isRefreshClick) {
            // The toast is kept in a field so onPause can cancel it, and it shows the current time
            // through formatTimeOnly.
            toast = CFToast.makeText(activity, getString(R.string.update_failed),
                    Toast.LENGTH_SHORT, CFToast.Status.Failed, CommonUtils.formatTimeOnly(System.currentTimeMillis()),
                    0);
            toast.show();
        }
    }

    @Override
    protected Response.ErrorListener createErrorListener() {
        return new AssetErrorListener2(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isRepeatClick reports as repeats are dropped before any branch
        // runs.
        if (CommonUtils.isRepeatClick()) {
            Logger2.debug(TAG, "isFastDoubleClick");
            return;
        }
        switch (v.getId()) {
            case R.id.right_btn:
                header.getRightButton().startAnimation();
                // Passes true so that a failure of this request shows the failure toast.
                requestCurrentAsset("button", true);
                break;
            case R.id.rl_tab_current_position:
                // Tab clicks only change currentTab and refresh visibility; no data is requested.
                currentTab = "current_position_tab";
                updateTabState();
                break;
            case R.id.rl_tab_query_deal:
                currentTab = "trade_query_tab";
                updateTabState();
                break;
            case R.id.search_history_record:
                Intent intent = new Intent(appContext, HistoryRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_quick_buy:
                // Opens the trading screen in fast mode and passes the available cash, formatted
                // to two decimals, as "hold_money".
                Intent stockBusIntent = new Intent(activity, StockBusinessActivity.class);
                stockBusIntent.putExtra("fast_to_business", "fast_business");
                stockBusIntent.putExtra("hold_money", FormatUtils.formatTwoDecimals((assetData.available_asset)));
                startActivity(stockBusIntent);
                break;

        }
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Extras handed on by MainActivity. Before the view exists they are only kept for createView;
     * once it exists (MainActivity is singleTask and gets them in onNewIntent) the trade query tab
     * is opened here, as createView does.
     */
    public void handleBundle(Bundle extras) {
        setExtras(extras);
        // extras must be non-null here once the view exists. A missing FROM_EXTRA just fails the
        // equals test, because the constant is on the left.
        if (isViewInflated && MainActivity.STOCK_BUSINESS_EXTRA.equals(extras.getString(MainActivity.FROM_EXTRA))) {
            currentTab = "trade_query_tab";
            updateTabState();
            new Handler().postDelayed(new AssetScrollRunnable(this), 100);
        }
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setRefreshing(boolean refreshing) {
        // The refreshing flag is forwarded unchanged to onPullDownRefreshComplete.
        refreshLayout.onPullDownRefreshComplete(refreshing);
    }

    /**
     * 构建赠送默认股票弹框
     */
    void showDefaultStockDialog(Activity activity) {
        Logger2.debug(TAG, "showDialogSendDefautStock activityContext = " + activity);
        // The dialog is only built and shown when the fragment is attached and an activity is
        // given.
        if (isAdded() && activity != null) {
            String cancel = activity.getResources().getString(R.string.i_know);
            String text = activity.getResources().getString(R.string.send_default_stock);
            ConfirmDialog cd = new ConfirmDialog(activity, null, text, cancel);
            cd.setCancelable(false);
            // The click listener gets both this fragment and the dialog, so it acts on this same
            // dialog instance.
            cd.setOnButtonClickListener(new AssetDialogClickListener(this, cd));
            cd.show();
        }
    }

}
