/*
 * Drives a market-quotes screen. It builds a pull-to-refresh scroll layout, requests a market
 * snapshot over the network, and binds the snapshot's index quotes, new-stock banner, hot stocks,
 * hot industries and focus list into views and adapters. requestMarketData pairs a
 * MarketResponseCallback and a MarketRequestListener with a GsonRequest, and refreshData stores a
 * snapshot in marketResult and binds it. A shared TrendChartUpdater runs only while the fragment
 * is resumed and not hidden. On auto-refresh, changed index prices are animated against the
 * previous snapshot in lastMarketResult rather than rebound directly. lastUpdateTime is saved to
 * device preferences on stop so that the next cache-first refresh can show it.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageRequest;
import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.FocusMarketAdapter;
import com.selnotix.cwealth.adapter.portfolio.IndustryAdapter;
import com.selnotix.cwealth.adapter.portfolio.RankAdapter;
import com.selnotix.cwealth.bean.MarketRawResult;
import com.selnotix.cwealth.bean.portfolio.MarketResult;
import com.selnotix.cwealth.bean.portfolio.StockAd;
import com.selnotix.cwealth.bean.portfolio.StockIndex;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.fragment.BaseFragmentWithHeader;
import com.selnotix.cwealth.fragment.adapter.CycleFragmentPagerAdapter;
import com.selnotix.cwealth.portfolio.live.StockInfoListener;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.portfolio.ui.HotIndustryAndRecentlyViewedActivity;
import com.selnotix.cwealth.portfolio.ui.NewStockRecentEarningsActivity;
import com.selnotix.cwealth.portfolio.ui.NewStockThreeTabActivity;
import com.selnotix.cwealth.portfolio.ui.StockFocusListActivity;
import com.selnotix.cwealth.portfolio.ui.StockSearchActivity;
import com.selnotix.cwealth.ui.BankFinancialProductListActivity;
import com.selnotix.cwealth.ui.ShortTermFinancialListActivity;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.NoScrollGridView;
import com.selnotix.cwealth.widget.LineGridView;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reacts to the header buttons, the new-stock block, the two "more" links and both product images
 * through one onClick, which dispatches on view id.
 */
public class MarketFragment extends BaseFragmentWithHeader implements View.OnClickListener {
    static final String TAG = MarketFragment.class.getSimpleName();

    /**
     * Taken from getActivity in initContent and used for intents and resource colors, so
     * handleStock and onClick need initContent to have run first.
     */
    Activity activity;

    /**
     * Cached so that createView returns the same hierarchy when it is called again instead of
     * inflating a second copy.
     */
    private View rootView;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * The refreshable inner view of refreshScrollView, which holds the inflated market content.
     */
    protected ScrollView scrollView;

    /**
     * The loading parts of the pull-to-refresh header, looked up in initRefreshHeader.
     */
    private View headerLoadingLayout;
    private TextView stateLabel, loadingLabel, lastUpdateLabel;
    private ImageView arrowImage;
    private ProgressBar progressBar;

    private LinearLayout newStockLayout;

    /**
     * 行情页
     */
    private LinearLayout indexLayout1, indexLayout2, indexLayout3;
    /**
     * Slots 1, 2 and 3 of these index views show entries 0, 1 and 2 of the snapshot's stock_index
     * list.
     */
    private TextView indexName1, indexName2, indexName3;
    private ImageView indexIndicator1, indexIndicator2, indexIndicator3;
    private TextView indexNum1, indexNum2, indexNum3;
    private TextView updownAmount1, updownAmount2, updownAmount3;
    private TextView updownRatio1, updownRatio2, updownRatio3;

    ImageView newStockImage;
    private TextView newStockTitle;
    private TextView newStockContent;
    /**
     * Copied from stock_ad.stock_num. A positive count makes the new-stock click open the
     * three-tab screen; zero or less opens the recent-earnings screen.
     */
    private int newStockCount;

    private NoScrollGridView commonGrid;
    private LineGridView hotGrid;
    ImageView firstIndicator;
    ImageView secondIndicator;
    ImageView thirdIndicator;
    private ViewPager viewPager;
    /**
     * Created in initContent with the child fragment manager, so the pages belong to this
     * fragment.
     */
    private CycleFragmentPagerAdapter pagerAdapter;
    private ListView focusListView;
    private LinearLayout financialLayout;
    private ImageView bankProductImage, shortProductImage;
    private TextView hotPlateMore, stockFocusMore;

    /**
     * Makes sure prepareForDisplay creates the adapters before any bind calls setRanks,
     * setIndustries or setFocusList on them.
     */
    private boolean initialized = false;
    /**
     * True until the first refreshData sets the timestamp. onStop sets it back to true, so the
     * first refresh after a return picks the timestamp source again.
     */
    private boolean firstRefresh = true;
    /**
     * Receives onMarketSwitched from handleRefreshState in app types other than STOCK. It may be
     * null.
     */
    private MarketStateListener scrollListener;
    private ActivityHeader header;

    RankAdapter hotStockAdapter;
    private IndustryAdapter hotIndustryAdapter;
    private FocusMarketAdapter focusAdapter;

    boolean isAutoRefresh = false;
    /**
     * Cancelled in onPause so that no message outlives the paused screen.
     */
    Toast toast;

    // data part
    private StockInfoListener marketDataListener;

    /**
     * The most recent market request, also handed to its listener through setRequest.
     */
    private GsonRequest<MarketRawResult> marketRequest;

    /**
     * Created in initContent, so requestMarketData can only run after initContent.
     */
    private RequestFactory<MarketRawResult> marketLoader;
    /**
     * Epoch milliseconds of the last refresh, shown in the pull header and saved under
     * "market_last_update".
     */
    private long lastUpdateTime;
    /**
     * The snapshot currently bound. It can be preset through the constructor and is replaced in
     * refreshData.
     */
    MarketResult marketResult;
    /**
     * The snapshot bound before the current one. It is the baseline that handleAutoUpdate compares
     * new prices against.
     */
    private MarketResult lastMarketResult;
    int refreshState;
    boolean isRefreshButtonClick;
    private MarketRequestListener marketCallback;

    /**
     * The Android framework needs a public no-argument constructor to recreate a fragment.
     */
    public MarketFragment() {
    }

    /**
     * Preloads a snapshot that initContent binds at once as a normal, non-animated update.
     */
    public MarketFragment(MarketResult marketData) {
        this.marketResult = marketData;
        if (marketData != null) {
            // mLastMarketData is the origin market data for refresh animation
            lastMarketResult = marketData;
        }
    }

    /**
     * Registers the listener that handleRefreshState notifies in app types other than STOCK.
     */
    public void setHeaderListener(MarketStateListener listener) {
        scrollListener = listener;
    }

    /*********************************** init section **********************************/
    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflates once, then returns the cached root. bindViews must run before initRefreshHeader
        // and setupHeaderButtons, because it assigns header and the other fields those methods
        // use.
        Logger2.debug(TAG, "-----initView-----");
        if (rootView != null) {
            return rootView;
        }
        // Inflates with a null parent; the annotation on the method silences the lint warning
        // about this.
        rootView = inflater.inflate(R.layout.fragment_market_parent, null);
        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.ptr_stock_detail);
        scrollView = refreshScrollView.getRefreshableView();
        View content = inflater.inflate(R.layout.fragment_market, null);
        // The market content is added to the scroll view before bindViews, so that findViewById on
        // rootView also reaches the views inside the added layout.
        scrollView.addView(content);
        bindViews(rootView);
        initRefreshHeader();
        setupHeaderButtons();
        return rootView;
    }

    private void setupHeaderButtons() {
        // Only the STOCK and DATA app types show this header, with a refresh button and a search
        // button. Both buttons route to onClick. Every other app type hides the header.
        if (AppConstants.appType == App.AppType.STOCK || AppConstants.appType == App.AppType.DATA) {
            header.setBackground(R.color.stock_red);
            header.showCenterTitleWithSideAreas("行情", true);
            header.setRightButtonOri(R.drawable.icon_refresh_1_720);
            header.getRightButtonOri().setOnClickListener(this);

            header.setRightButton2(R.drawable.seach_bt_selector_bg);
            header.getRightButton2().setOnClickListener(this);
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initContent() {
        // Sets up the activity, the request factory, the update listener and the pager.
        // prepareForDisplay then creates the adapters, and a preset snapshot is bound with
        // isAutoRefresh false so the index values are written directly.
        Logger2.debug(TAG, "-----initData-----");
        activity = getActivity();
        marketLoader = new RequestFactory<MarketRawResult>();
        // This listener is handed to the shared updater in startAutoRefresh.
        marketDataListener = new MarketUpdateListener(this);
        pagerAdapter = new CycleFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        initialized = false;
        if (!initialized) {
            prepareForDisplay();
            initialized = true;
        }
        if (marketResult != null) {
            bindMarketData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "tnt__lifeCycle onResume");
        super.onStart();
        // Only a shown fragment fetches and starts the background updater (on the first resume the
        // window is not attached yet, so isVisible would be false); onHiddenChanged covers the case
        // where it is shown later.
        if (!isHidden()) {
            // Both flags are false here, which marks this as a plain load and not a refresh-button
            // press.
            requestMarketData(false, false);
            restartAutoRefresh();
        }
    }

    @Override
    public void onPause() {
        // Stops background updates while paused. onResume or onHiddenChanged starts them again.
        super.onPause();
        Logger2.debug(TAG, "tnt__lifeCycle onPause");
        if (toast != null) {
            toast.cancel();
        }
        stopAutoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Mirrors onResume: showing the fragment fetches data and restarts the updater only when
        // it is also visible, and hiding it stops the updater.
        super.onHiddenChanged(hidden);
        Logger2.debug(TAG, "tnt__lifeCycle onHiddenChanged hidden = " + hidden + ", isVisible()" + isVisible()
                + ", isAdd()" + isAdded());
        if (!hidden) {
            if (isVisible()) {
                requestMarketData(false, false);
                restartAutoRefresh();
            }
        } else {
            stopAutoRefresh();
        }
    }

    /** 开始自动刷新 */
    public void startAutoRefresh() {
        // 后台自动刷新股票大盘数据
        TrendChartUpdater.getInstance().setStockInfoListener(marketDataListener);
        // The listener is set on the shared updater before updates start, so that updates from
        // this start reach this fragment.
        TrendChartUpdater.getInstance().startStockInfoUpdate(TAG);
    }

    /** 停止刷新 */
    public void stopAutoRefresh() {
        // Stops the shared updater whichever listener is currently set on it.
        TrendChartUpdater.getInstance().stopStockInfoUpdate();
    }

    /** 重新开始自动更新新数据 */
    public void restartAutoRefresh() {
        // Stops first, so that a resume or re-show always begins from a stopped updater.
        stopAutoRefresh();
        startAutoRefresh();
    }

    /** 获取交易数据 */
    public void requestMarketData(boolean isAutoRefresh, boolean isRefreshButtonClick) {
        // Each call builds the list URL with action=all and v=4, creates a new
        // MarketRequestListener and a cache-aware callback that carries isAutoRefresh, and queues
        // the request tagged with TAG.
        Logger2.debug(TAG, "-------requestMarketData---------isAutoRefresh = " + isAutoRefresh
                + " isRefreshButtonClick = " + isRefreshButtonClick);
        this.isAutoRefresh = !isAutoRefresh;
        this.isRefreshButtonClick = isRefreshButtonClick;
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "all");
        params.put("v", "4");
        String url = CommonUtils.buildUrlWithParams("http://d.stockquote.example/stock_list.json.php", params);
        Logger2.info(TAG, "requestMarketData::url = " + url);
        // A new listener is created for each request. setRequest is called after the request
        // exists, which links this listener to its own request.
        marketCallback = new MarketRequestListener(this);
        marketRequest = marketLoader.createRequest(url, MarketRawResult.class,
                createCallback(isAutoRefresh), marketCallback, TAG);
        marketCallback.setRequest(marketRequest);
        executeRequest(marketRequest);
    }

    /** 创建Market请求回调对象 */
    private CacheAwareCallback<MarketRawResult> createCallback(boolean isAutoRefresh) {
        // Passes the fragment and the auto-refresh flag to the response callback.
        return new MarketResponseCallback(this, isAutoRefresh);
    }

    /** 处理刷新状态 */
    void handleRefreshState(int state) {
        // Any state of 2 or more turns the signal on, and lower states turn it off. In the STOCK
        // app the signal is the header's white dot; elsewhere it is onMarketSwitched. For example,
        // state 3 shows the dot, while state 1 hides it or sends false.
        if (AppConstants.appType == App.AppType.STOCK) {
            if (state >= 2) {
                header.showWhiteDot();
            } else {
                header.hideWhiteDot();
            }
        } else {
            if (state >= 2) {
                if (scrollListener != null) {
                    scrollListener.onMarketSwitched(true);
                }
            } else {
                if (scrollListener != null) {
                    scrollListener.onMarketSwitched(false);
                }
            }
        }
    }

    /**
     * The first call after start or stop chooses the timestamp. A cache-first result shows the
     * saved time, and a network result shows the current time. Every later non-cache result resets
     * it to now, and then the snapshot is stored and bound.
     */
    final void refreshData(MarketResult marketData, boolean isAutoRefresh, boolean isCacheFirst) {
        Logger2.debug(TAG, "----------refreshData----------");
        if (firstRefresh) {
            if (isCacheFirst) {
                SharedPreferences preferences = SharedPreferencesHolder.getDevicePrefs();
                // Falls back to 0 when nothing has been saved yet under this key.
                lastUpdateTime = preferences.getLong("market_last_update", 0);
                updateLastUpdateLabel(lastUpdateTime);
                Logger2.debug(TAG, "first refresh from cache::mLastUpdteTime = " + lastUpdateTime);
            } else {
                lastUpdateTime = System.currentTimeMillis();
                updateLastUpdateLabel(lastUpdateTime);
                Logger2.debug(TAG, "first refresh from net::mLastUpdteTime = " + lastUpdateTime);
            }
            firstRefresh = false;
        }
        // A cache-first result after the first one keeps the earlier timestamp, so cached data
        // does not look newly fetched.
        if (!isCacheFirst) {
            // 刷新时间
            lastUpdateTime = System.currentTimeMillis();
            updateLastUpdateLabel(lastUpdateTime);
            Logger2.debug(TAG, " refresh::mLastUpdateTime = " + lastUpdateTime);
        }

        marketResult = marketData;
        bindMarketData(isAutoRefresh);
    }

    private void updateLastUpdateLabel(long time) {
        // The label is skipped when the pull view has no header layout.
        if (refreshScrollView.getHeaderLoadingLayout() != null) {
            refreshScrollView.getHeaderLoadingLayout().setLastUpdatedLabel(
                    CommonUtils.formatShortDateTime(time));
        }
    }

    /** 绑定行情数据 */
    private void bindMarketData(boolean isAutoRefresh) {
        // Binds the new-stock banner and the three lists every time, then writes the index rows
        // either animated (auto refresh) or directly. marketResult and its stock_ad must be
        // non-null here.
        Logger2.debug(TAG, "refresh::isAutoRefresh = " + isAutoRefresh);

        // Covers a result that arrives before initContent has created the adapters.
        if (!initialized) {
            prepareForDisplay();
            initialized = true;
        }

        handleStockAd(marketResult.stock_ad);
        hotStockAdapter.setRanks(marketResult.hot_stock);
        hotIndustryAdapter.setIndustries(marketResult.hot_industry);
        focusAdapter.setFocusList(marketResult.stock_focus);

        if (isAutoRefresh) {
            // 如果这次刷新是自动刷新，则对比最新的结果和当前的结果并修改界面
            handleAutoUpdate(marketResult.stock_index);
        } else {
            handleStock(marketResult.stock_index);
        }
        // Saved only after binding, so the next auto-refresh compares against the snapshot that is
        // now on screen.
        lastMarketResult = marketResult;
    }

    /** 处理新股数据 */
    private void handleStockAd(StockAd stockad) {
        // Shows the banner text at once and loads its picture asynchronously. The listeners get
        // this fragment, and the request shares the TAG used by the market request.
        Logger2.debug(TAG, "handleStockAd::stock_ad = " + stockad);
        newStockCount = stockad.stock_num;
        // The new-stock block is shown whenever new-stock data is bound; the click handler on it
        // stays registered.
        newStockLayout.setVisibility(View.VISIBLE);
        newStockTitle.setText(stockad.ad_title);
        newStockContent.setText(stockad.ad_content);
        // 获得新股的图片
        RequestManager.add(new ImageRequest(stockad.ad_pic, new ImageLoadListener(this), 0, 0,
                null, new ImageErrorListener(this)), TAG);
    }

    /** 后台自动刷新 */
    protected void handleAutoUpdate(List<StockIndex> stockIndexDatas) {
        // For each of the first three indexes, it compares the previous and new prices as
        // two-decimal display strings, so a change that does not alter the displayed text counts
        // as unchanged. A changed slot runs two animators in sequence on its number view, and its
        // listener receives the new list. Only when no slot changed are all rows rebound directly.
        boolean isChanged1 = false, isChanged2 = false, isChanged3 = false;
        Logger2.debug(TAG, "-----------handleAutoUpdate-----------");
        // Returns before getActivity is used to load animators, because a detached fragment has no
        // activity.
        if (!isAdded())
            return;
        Logger2.debug(TAG, "handleAutoUpdate::mLastMarketData = " + lastMarketResult + " data = "
                + stockIndexDatas);
        // Without a previous snapshot or new data, nothing counts as changed, and handleStock then
        // leaves the rows as they are.
        if (lastMarketResult != null && stockIndexDatas != null) {
            isChanged1 = !FormatUtils.formatTwoDecimals(lastMarketResult.stock_index.get(0).price)
                    .equals(FormatUtils.formatTwoDecimals(stockIndexDatas.get(0).price));
        }

        if (lastMarketResult != null && stockIndexDatas != null) {
            isChanged2 = !FormatUtils.formatTwoDecimals(lastMarketResult.stock_index.get(1).price)
                    .equals(FormatUtils.formatTwoDecimals(stockIndexDatas.get(1).price));
        }

        if (lastMarketResult != null && stockIndexDatas != null) {
            isChanged3 = !FormatUtils.formatTwoDecimals(lastMarketResult.stock_index.get(2).price)
                    .equals(FormatUtils.formatTwoDecimals(stockIndexDatas.get(2).price));
        }
        if (isChanged1) {// 第一个数据改变
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator oa1 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(),
                    R.animator.text_change_obj_anim_1);
            ObjectAnimator oa2 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(),
                    R.animator.text_change_obj_anim_2);
            set.addListener(new FirstItemAnimListener(this, stockIndexDatas));
            // The second animator starts only after the first ends, and setTarget applies both to
            // the slot's number view.
            set.play(oa2).after(oa1);
            set.setTarget(indexNum1);
            set.start();
            Logger2.debug(TAG, "------------item 1 changed----------");
        }
        if (isChanged2) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator oa1 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(),
                    R.animator.text_change_obj_anim_1);
            ObjectAnimator oa2 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(),
                    R.animator.text_change_obj_anim_2);
            set.addListener(new SecondItemAnimListener(this, stockIndexDatas));
            set.play(oa2).after(oa1);
            set.setTarget(indexNum2);
            set.start();
            Logger2.debug(TAG, "------------item 2 changed----------");
        }
        if (isChanged3) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator oa1 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(),
                    R.animator.text_change_obj_anim_1);
            ObjectAnimator oa2 = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(),
                    R.animator.text_change_obj_anim_2);
            set.addListener(new ThirdItemAnimListener(this, stockIndexDatas));
            set.play(oa2).after(oa1);
            set.setTarget(indexNum3);
            set.start();
            Logger2.debug(TAG, "------------item 3 changed----------");
        }
        // When any slot changed, the direct rebind is skipped and the new list goes only to the
        // animation listeners.
        if (!isChanged1 && !isChanged2 && !isChanged3) {
            handleStock(stockIndexDatas);
        }
    }

    private void initRefreshHeader() {
        // The header is looked up after createView has built refreshScrollView.
        headerLoadingLayout = refreshScrollView.getHeaderLoadingLayout();
        stateLabel = (TextView) headerLoadingLayout.findViewById(R.id.stateLabel);
        loadingLabel = (TextView) headerLoadingLayout.findViewById(R.id.loadingLabel);
        lastUpdateLabel = (TextView) headerLoadingLayout.findViewById(R.id.lastUpdateLabel);
        arrowImage = (ImageView) headerLoadingLayout.findViewById(R.id.arrowImage);
        progressBar = (ProgressBar) headerLoadingLayout.findViewById(R.id.progressBar);

        // Pull-down gestures go to MarketPullRefreshListener, which holds this fragment.
        refreshScrollView.setOnRefreshListener(new MarketPullRefreshListener(this));
    }

    public void setRefreshing(boolean isRefreshing) {
        // Passes the flag on to the pull view to end the pull-down refresh.
        refreshScrollView.onPullDownRefreshComplete(isRefreshing);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After a stop, the next refresh picks its timestamp source again.
        firstRefresh = true;
        Logger2.debug(TAG, "onStop::mLastUpdateTime = " + lastUpdateTime);
        SharedPreferences preferences = SharedPreferencesHolder.getDevicePrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("market_last_update", lastUpdateTime);
        // commit writes the timestamp synchronously, so it is stored before the fragment goes
        // further.
        editor.commit();
    }

    private void bindViews(View view) {
        // Looks up every view from the root, which includes the market content added to the scroll
        // view, and points all click targets at this fragment's onClick.
        header = (ActivityHeader) view.findViewById(R.id.header_in_Fragment);
        indexLayout1 = (LinearLayout) view.findViewById(R.id.ll_index_name_1);
        indexLayout2 = (LinearLayout) view.findViewById(R.id.ll_index_name_2);
        indexLayout3 = (LinearLayout) view.findViewById(R.id.ll_index_name_3);
        indexName1 = (TextView) view.findViewById(R.id.tv_index_name_1);
        indexName2 = (TextView) view.findViewById(R.id.tv_index_name_2);
        indexName3 = (TextView) view.findViewById(R.id.tv_index_name_3);
        indexIndicator1 = (ImageView) view.findViewById(R.id.iv_indicator_1);
        indexIndicator2 = (ImageView) view.findViewById(R.id.iv_indicator_2);
        indexIndicator3 = (ImageView) view.findViewById(R.id.iv_indicator_3);
        indexNum1 = (TextView) view.findViewById(R.id.tv_index_num_1);
        indexNum2 = (TextView) view.findViewById(R.id.tv_index_num_2);
        indexNum3 = (TextView) view.findViewById(R.id.tv_index_num_3);
        updownAmount1 = (TextView) view.findViewById(R.id.tv_updown_amount_1);
        updownAmount2 = (TextView) view.findViewById(R.id.tv_updown_amount_2);
        updownAmount3 = (TextView) view.findViewById(R.id.tv_updown_amount_3);
        updownRatio1 = (TextView) view.findViewById(R.id.tv_updown_ratio_1);
        updownRatio2 = (TextView) view.findViewById(R.id.tv_updown_ratio_2);
        updownRatio3 = (TextView) view.findViewById(R.id.tv_updown_ratio_3);
        newStockLayout = (LinearLayout) view.findViewById(R.id.ll_new_stock);
        newStockLayout.setOnClickListener(this);
        newStockImage = (ImageView) view.findViewById(R.id.iv_new_stock);
        newStockTitle = (TextView) view.findViewById(R.id.tv_new_stock_title);
        newStockContent = (TextView) view.findViewById(R.id.tv_new_stock_content);

        // Sets an app-chosen placeholder before the network picture arrives in handleStockAd.
        newStockImage.setImageResource(AppInfo.getNewStockImageRes());

        commonGrid = (NoScrollGridView) view.findViewById(R.id.gv_common_list);
        // The grids and the focus list are made non-focusable so that they do not take focus
        // inside the scroll view.
        commonGrid.setFocusable(false);

        hotGrid = (LineGridView) view.findViewById(R.id.gv_hot_list);
        hotGrid.setFocusable(false);
        hotGrid.setExpanded(true);
        hotPlateMore = (TextView) view.findViewById(R.id.tv_hot_plate_more);
        hotPlateMore.setOnClickListener(this);

        firstIndicator = (ImageView) view.findViewById(R.id.iv_first_indicator);
        secondIndicator = (ImageView) view.findViewById(R.id.iv_second_indicator);
        thirdIndicator = (ImageView) view.findViewById(R.id.iv_third_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.vp_pager);
        // Page changes go to PageChangeListener, which holds this fragment.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        focusListView = (ListView) view.findViewById(R.id.lv_stock_focus);
        focusListView.setFocusable(false);
        focusListView.setFocusableInTouchMode(false);
        stockFocusMore = (TextView) view.findViewById(R.id.tv_stock_focus_more);
        stockFocusMore.setOnClickListener(this);
        financialLayout = (LinearLayout) view.findViewById(R.id.ll_bank_financial);
        bankProductImage = (ImageView) view.findViewById(R.id.iv_bank_product);
        bankProductImage.setOnClickListener(this);
        shortProductImage = (ImageView) view.findViewById(R.id.iv_short_product);
        shortProductImage.setOnClickListener(this);
    }

    /** 初始化需要显示的内容，比如adapter等 */
    private void prepareForDisplay() {
        // Creates the three adapters, using the current snapshot's lists when a snapshot exists
        // and null otherwise, and gives each its item-click listener. It needs the views from
        // bindViews.
        Logger2.debug(TAG, "------prepareForDisplay----------");

        if (marketResult != null) {
            Logger2.info(TAG, "tnt__ prepareForDisplay__ mMarketData.rank_list = "
                    + marketResult.hot_stock);
        }
        // 热门股票
        hotStockAdapter = new RankAdapter(getActivity(), marketResult != null ? marketResult.hot_stock
                : null);
        commonGrid.setAdapter(hotStockAdapter);
        commonGrid.setOnItemClickListener(new HotStockItemClickListener(this));

        // 热门行业
        hotIndustryAdapter = new IndustryAdapter(getActivity(),
                marketResult != null ? marketResult.hot_industry : null);
        hotGrid.setAdapter(hotIndustryAdapter);
        hotGrid.setOnItemClickListener(new HotIndustryItemClickListener(this));

        // 收藏列表
        focusAdapter = new FocusMarketAdapter(getActivity(), marketResult != null ? marketResult.stock_focus
                : null);
        focusListView.setAdapter(focusAdapter);
        focusListView.setOnItemClickListener(new FocusItemClickListener(this));
    }

    /** 绑定股指数据 */
    private void handleStock(List<StockIndex> data) {
        Logger2.debug(TAG, "--------handleStock-------------");
        // A null or empty list leaves every index row untouched. Otherwise slots 1 to 3 read
        // entries 0 to 2.
        if (data != null && data.size() > 0) {
            if (data.get(0) != null) {
                // The listener gets the whole list, not just this entry.
                indexLayout1.setOnClickListener(new IndexClickListener1(this, data));
                indexName1.setText(data.get(0).name);
                indexNum1.setText(FormatUtils.formatTwoDecimals(data.get(0).price));
                // A zero change counts as a rise. For example, updown_price -12.5 gives the fall
                // icon and the down color, and the ratio text gets its sign from formatWithSign
                // plus a "%".
                if (data.get(0).updown_price >= 0) {
                    indexIndicator1.setBackgroundResource(R.drawable.icon_rose_720);
                    indexNum1.setTextColor(activity.getResources()
                            .getColor(R.color.up_color));
                } else {
                    indexIndicator1.setBackgroundResource(R.drawable.icon_fall_720);
                    indexNum1.setTextColor(activity.getResources()
                            .getColor(R.color.down_color));
                }
                updownAmount1.setText(FormatUtils.formatWithSign(data.get(0).updown_price));
                updownRatio1.setText(FormatUtils.formatWithSign(data
                        .get(0).updown_percent)
                        + "%");
            }

            if (data.get(1) != null) {
                indexLayout2.setOnClickListener(new IndexClickListener2(this, data));
                indexName2.setText(data.get(1).name);
                indexNum2.setText(FormatUtils.formatTwoDecimals(data.get(1).price));
                if (data.get(1).updown_price >= 0) {
                    indexIndicator2.setBackgroundResource(R.drawable.icon_rose_720);
                    indexNum2.setTextColor(activity.getResources()
                            .getColor(R.color.up_color));
                } else {
                    indexIndicator2.setBackgroundResource(R.drawable.icon_fall_720);
                    indexNum2.setTextColor(activity.getResources()
                            .getColor(R.color.down_color));
                }
                updownAmount2.setText(FormatUtils.formatWithSign(data.get(1).updown_price));
                updownRatio2.setText(FormatUtils.formatWithSign(data
                        .get(1).updown_percent)
                        + "%");
            }
            if (data.get(2) != null) {
                indexLayout3.setOnClickListener(new IndexClickListener3(this, data));
                indexName3.setText(data.get(2).name);
                indexNum3.setText(FormatUtils.formatTwoDecimals(data.get(2).price));
                if (data.get(2).updown_price >= 0) {
                    indexIndicator3.setBackgroundResource(R.drawable.icon_rose_720);
                    indexNum3.setTextColor(activity.getResources()
                            .getColor(R.color.up_color));
                } else {
                    indexIndicator3.setBackgroundResource(R.drawable.icon_fall_720);
                    indexNum3.setTextColor(activity.getResources()
                            .getColor(R.color.down_color));
                }
                updownAmount3.setText(FormatUtils.formatWithSign(data.get(2).updown_price));
                updownRatio3.setText(FormatUtils.formatWithSign(data
                        .get(2).updown_percent)
                        + "%");
            }
        }
    }

    /** 点击事件处理 */
    @Override
    public void onClick(View v) {
        // isRepeatClick drops clicks that come too quickly one after another.
        if (CommonUtils.isRepeatClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.right_btn2:
                Intent intent = new Intent(activity, StockSearchActivity.class);
                intent.putExtra("is_from_market", true);
                startActivity(intent);
                break;
            case R.id.right_btn_ori:
                // Spins the refresh icon one full turn over 1000 ms while a fresh request is sent
                // with the button flag set.
                ObjectAnimator.ofFloat(header.getRightButtonOri(), "rotation", 0, 360)
                        .setDuration(1000).start();
                requestMarketData(false, true);
                break;
            case R.id.ll_new_stock:
                // A count of 0 or less opens the recent-earnings screen instead of the three-tab
                // screen.
                if (newStockCount > 0) {
                    Logger2.debug(TAG, "onclick______大于0");
                    startActivity(new Intent(activity, NewStockThreeTabActivity.class));
                } else {
                    Logger2.debug(TAG, "onclick______小于0");
                    startActivity(new Intent(activity, NewStockRecentEarningsActivity.class));
                }
                break;

            case R.id.tv_hot_plate_more:
                startActivity(new Intent(getActivity(), HotIndustryAndRecentlyViewedActivity.class));
                break;
            case R.id.tv_stock_focus_more:
                startActivity(new Intent(getActivity(), StockFocusListActivity.class));
                break;
            case R.id.iv_bank_product:
                startActivity(new Intent(activity, BankFinancialProductListActivity.class));
                break;
            case R.id.iv_short_product:
                startActivity(new Intent(activity, ShortTermFinancialListActivity.class));
                break;
        }
    }
}
