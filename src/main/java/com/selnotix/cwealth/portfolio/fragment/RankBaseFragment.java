/*
 * Runs a ranked stock list screen. It builds request URLs, sends JSON requests through
 * executeRequest, and switches between the loading, error, no-content and list views as results
 * arrive. A full rank request (type 0 at setup, type 1 on pull or resume) fetches the list from
 * the rank endpoint chosen by currentTab. Load-more (type 2), scroll refresh (type 3) and group
 * refresh (type 4) fetch quotes for a slice of stock keys taken from allKeys or the shown stocks.
 * Response and error listener objects receive this fragment and the request type, so they can call
 * back into the handle and display methods. Lifecycle callbacks start and stop the shared
 * TrendChartUpdater polling and the NetworkMonitor registration, and they rely on createView and
 * setupViews having assigned the views and adapter.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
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
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.portfolio.live.FastStockListener;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.portfolio.live.TwoMinStockListener;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetworkMonitor;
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
 * 排行榜列表的基类：loading view + listview，负责默认刷新、下拉刷新、加载更多与分组自动刷新。
 */
@SuppressLint("InflateParams")
public class RankBaseFragment extends BaseFragment{

    /**
     * Also used as the prefix of the labels passed when the polling updates start, followed by the
     * current rankId.
     */
    static final String TAG = RankBaseFragment.class.getSimpleName();

    protected View rootView;
    protected PTRefreshListView listView;
    protected StockRankAdapter adapter;
    protected LinearLayout headerLayout;
    protected LinearLayout headerRatioLayout;
    protected TextView headerRatioText;
    protected ImageView headerIndicator;
    protected TextView headerAmountText;
    protected View floatHeader;
    protected LinearLayout floatRatioLayout;
    protected TextView floatRatioText;
    protected ImageView floatIndicator;
    protected TextView floatAmountText;
    protected View loadingLayout;
    protected View errorLayout;
    protected View loadingImage;
    protected TextView retryText;

    protected TextView noContentText;

    /**
     * 下拉刷新失败时显示的提示
     */
    protected Toast failedToast;

    /*
     * 默认请求
     */
    protected GsonRequest<RankRawResultForNewInterface> defaultRequest;

    /*
     * 加载更多请求
     */
    protected GsonRequest<RankRawResultForNewInterface> moreRequest;

 /*
  *   数据源以及全部keys
  *   当前显示的  数据源
  */
    protected RankResultForNewInterface rankResult;

    // list data
    protected List<Stock> stocks = new ArrayList<Stock>();
    /**
     * Source of the key slices for load-more; its size caps the end of each load-more window, and
     * it is not filled here.
     */
    protected List<String> allKeys = new ArrayList<String>();
    /**
     * Rebuilt from stocks on every scroll or group refresh; the keys sent are a subList view
     * backed by this list.
     */
    protected List<String> currentKeys = new ArrayList<String>();
    List<String> cachedKeys = new ArrayList<String>();

    /**
     * Selects the action parameter in buildMoreUrl and is sent as rank_id in buildDefaultUrl.
     */
    protected String rankId = "1";
    protected String rankType = "up";
    /**
     * When true, onResume sends a pull-type rank request and jumps the list to the top.
     */
    protected boolean needsRefresh;
    protected NetworkMonitor refreshTimer;
    /**
     * Static, so one value is shared by every instance of this class; here it is only logged.
     */
    public static boolean autoRefreshState;
    /**
     * Incremented once per failed group refresh and compared against 2 in checkAutoRefreshError.
     */
    protected int autoRefreshErrorCount;
    protected boolean refreshing;
    /**
     * When true, requests skip the loading view and errors keep the list visible instead of
     * showing the retry layout.
     */
    protected boolean hasDefaultCache;

    /**
     * Subtracted from the last visible position before the key window is centred; for example, a
     * last visible position of 30 gives index 28.
     */
    protected int visibleOffset = 2;
    protected int cacheCount = 2;

    protected ArrayList<Stock> stocksCache = new ArrayList<Stock>();
    protected ArrayList<Stock> sortedStocks = new ArrayList<Stock>();
    protected ArrayList<Stock> filteredStocks = new ArrayList<Stock>();

    // 每次加载到的个数
    protected final int loadMoreCount = 100;
    // 一半数目
    protected final int pageWindowHalf = 50;
    // key值最大数量
    protected final int maxKeyCount = 1000;
    /**
     * Bounds of the key window chosen by the last scroll or group refresh, as a start index and an
     * exclusive end.
     */
    int currentStart;
    int currentEnd;

    // 定时更新数据
    private FastStockListener pollingCallback;
    /**
     * Installed as the index listener on TrendChartUpdater; like pollingCallback, it is created
     * once in onResume and reused afterwards.
     */
    private TwoMinStockListener updateCallback;

    // 当前Tab，用于拼接默认刷新的url
    protected String currentTab = "all";

    // 分组刷新时下一次要请求的组（1、2、3轮流）
    private int groupCount = 1;

    /**
     * Told setRefreshing(true) or setRefreshing(false) by checkAutoRefreshError; it may stay null,
     * in which case no notice is given.
     */
    private RefreshStateCallback errorListener;

    /**
     * Remembers which state was last reported, so errorListener is called only when the state
     * flips.
     */
    private boolean errorShown = false;


    public RankBaseFragment() {
        super();
    }

    /**
     * The rankType passed here reaches both request URLs and the adapter created in setupViews.
     */
    public RankBaseFragment(String rankType) {
        super();
        this.rankType = rankType;
        Logger2.d(TAG,"RankBaseFragment mRankType = "+ rankType);
    }


    /**
     * Hiding stops both polling updates. Showing again calls registerPollingCallbacks, which
     * installs whatever callbacks onResume has created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger2.i(TAG, "tnt__ hiddenresume__ base onHiddenChanged() = " + hidden);
        Logger2.i(TAG, "tnt__ rp__ onHiddenChanged() hidden = " + hidden + " mAutoRefreshState = " + autoRefreshState);
        if(hidden){
            TrendChartUpdater.getInstance().stopFiveSecUpdate();
            TrendChartUpdater.getInstance().stopTwoMinUpdate();
            Logger2.i(TAG, "tnt__ rp__ onHiddenChanged() hidden = " + hidden + " mAutoRefreshState = " + autoRefreshState
                    + " stop");
        }else{
            registerPollingCallbacks();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Order matters here. The monitor is registered first, then an optional full refresh runs. The
     * callbacks are created only once, so the same instances are reused on each resume. Finally
     * the adapter is given the current stocks before polling restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.i(TAG, "onResume()");
        Logger2.i(TAG, "tnt__ rp__ base onResume()");
        Logger2.i(TAG, "tnt__ hiddenresume__ base onResume()");
        startRefreshTimer();

        // refresh if needed
        if (needsRefresh) {
            // Type 1 with no local data means a failure will close the pull header but show no
            // toast.
            requestRankListData(1, false);
            listView.setSelection(0);
            Log.v(TAG, "tnt__ onResume   ______________   true");
        }

        if (pollingCallback == null) {
            pollingCallback = new RankBaseTickListener(this);
        }
        if (updateCallback == null) {
            updateCallback = new RankTimerTickListener(this);
        }
        adapter.refreshData3(stocks,false,0);
        registerPollingCallbacks();
    }

    /**
     * Stops both updates before installing this fragment's listeners and starting again. This way
     * the listeners are swapped on a stopped updater, whether the call comes from onResume or from
     * becoming visible.
     */
    private void registerPollingCallbacks() {
        TrendChartUpdater.getInstance().stopFiveSecUpdate();
        TrendChartUpdater.getInstance().stopTwoMinUpdate();
        TrendChartUpdater.getInstance().setFastListener(pollingCallback);
        TrendChartUpdater.getInstance().setIndexListener(updateCallback);
        TrendChartUpdater.getInstance().startFiveSecUpdate(TAG + "RANK_ID = " + rankId);
        TrendChartUpdater.getInstance().startTwoMinUpdate(TAG + "RANK_ID = " + rankId);
        Logger2.i(TAG, "tnt__ rp__ PollingMangerCallbackForAutoUpdate restart");
    }

    /**
     * Stops polling and unregisters the monitor made by the latest startRefreshTimer call. Because
     * each resume creates a new monitor, each pause must release it.
     */
    @Override
    public void onPause() {
        Logger2.i(TAG, "onPause()");
        Logger2.i(TAG, "tnt__ rp__ onPause()");
        Logger2.i(TAG, "tnt__ hiddenresume__ base onPause()");
        super.onPause();

        TrendChartUpdater.getInstance().stopFiveSecUpdate();
        TrendChartUpdater.getInstance().stopTwoMinUpdate();
        Logger2.i(TAG, "tnt__ rp__ onPause mAutoRefreshState = " + autoRefreshState + " stop");
        refreshTimer.unregister();
    }

    /**
     * Creates a new monitor on every call, so it must be paired with the unregister in onPause.
     */
    protected void startRefreshTimer() {
        refreshTimer = new NetworkMonitor(activity);
        refreshTimer.setListener(new RankFlagListener(this));
        refreshTimer.register();
    }

    /**
     * Expects createView to have assigned listView and the loading views. The toast's time text is
     * formatted once, here, from the current clock.
     */
    @Override
    protected void setupViews() {
        Logger2.i(TAG, "initData()");
        // initial failed toast
        failedToast = CFToast.makeText(activity, getString(R.string.update_failed), Toast.LENGTH_SHORT, CFToast.Status.Failed,
                CommonUtils.formatTimeOnly(System.currentTimeMillis()),0);

        showLoading();

        // Guards the shared list, because the adapter below is given this same list object.
        if(stocks == null) {
            stocks = new ArrayList<Stock> ();
        }

        adapter = new StockRankAdapter(activity, stocks,rankId,rankType);
        listView.setAdapter(adapter);
        // Raising the friction to six times the platform default makes flings stop sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 6.0F);

        // 默认刷新
        requestRankListData(0, false);

        // for pull refresh
        listView.setOnRefreshListener(new RankPullRefreshListener(this));
        listView.setOnMoreClickListener(new RankMoreClickListener(this));
        // item click
        listView.setOnItemClickListener(new RankItemClickListener(this));
        // scroll listener
        listView.setOnMyScrollListener(new RankScrollListener(this));
    }


    @Override
    protected View createView(LayoutInflater inflater) {
        // The root is inflated with no parent, so the host attaches it.
        rootView = inflater.inflate(
                R.layout.fragment_rank_details_list, null);

        listView = (PTRefreshListView) rootView
                .findViewById(R.id.lv_portfolio_list);

        // The header is a separate layout, added to the list as a header view below.
        headerLayout = (LinearLayout) inflater.inflate(
                R.layout.portfolio_list_header, null);
        headerRatioLayout = (LinearLayout) headerLayout
                .findViewById(R.id.ll_ratio);
        headerRatioText = (TextView) headerLayout
                .findViewById(R.id.tv_list_ratio);
        headerIndicator = (ImageView) headerLayout
                .findViewById(R.id.iv_indicator_up);

        // The float header uses the same child ids as the list header, so every lookup is scoped
        // to its own parent view.
        floatHeader = rootView.findViewById(R.id.float_header);
        floatRatioLayout = (LinearLayout) floatHeader
                .findViewById(R.id.ll_ratio);
        floatRatioText = (TextView) floatHeader
                .findViewById(R.id.tv_list_ratio);
        floatIndicator = (ImageView) floatHeader
                .findViewById(R.id.iv_indicator_up);
        floatAmountText = (TextView) floatHeader
                .findViewById(R.id.tv_list_amount);

        loadingLayout = rootView.findViewById(R.id.loading_layout_for_tab_activity);
        errorLayout = rootView.findViewById(R.id.error_layout_for_tab_activity);
        loadingImage = (ImageView) loadingLayout.findViewById(R.id.loadingImageView);
        retryText = (TextView) errorLayout.findViewById(R.id.load_againTextView);

        noContentText = (TextView) rootView.findViewById(R.id.no_content);

        headerAmountText = (TextView) headerLayout
                        .findViewById(R.id.tv_list_amount);
        // Both up indicators start hidden; nothing here shows them again.
        headerIndicator.setVisibility(View.GONE);
        floatIndicator.setVisibility(View.GONE);

        floatHeader.setOnClickListener(new RankFloatHeaderClickListener(this));

        // add headers
        listView.addHeaderView(headerLayout);
        // Turns off the divider after the added header row.
        listView.setHeaderDividersEnabled(false);

        return rootView;
    }

    /**
     * 这里就是要看在加载更多或者滚动刷新的时候，怎么来区分所要的key的请求
     * @param type 2 加载更多，3 滚动刷新，4 分组刷新
     */
    public void prepareMoreRequest(int type) {
        // Picks the keys to refresh. For types 3 and 4, it takes a window of up to 100 keys
        // centred on the last visible row. For example, with 120 stocks and last visible position
        // 60, the index is 58 and the window is 8 to 108. For type 2, it takes the next 100 keys
        // of allKeys after the rows already shown. Any other type sends an empty key list.
        Logger2.i(TAG, "moreRequestPrepare()");
        int lastIndex = listView.getLastVisiblePosition() - visibleOffset;
        int startOffset;

        List<String> values = new ArrayList<String>();

        if (type == 3 || type == 4) {
            // 取当前可见位置前后各pageWindowHalf个key
            startOffset = lastIndex - pageWindowHalf;
            lastIndex = lastIndex + pageWindowHalf;

            if (lastIndex >= stocks.size()) {
                lastIndex = stocks.size();
            }

            // Clamps near the top: last visible position 10 gives index 8, so the start of -42
            // becomes 0 and the end is 58. With no stocks, both bounds end at 0.
            if (startOffset < 0) {
                startOffset = 0;
            }

            if (startOffset > lastIndex) {
                startOffset = lastIndex;
            }
            currentStart = startOffset;
            currentEnd = lastIndex;
            currentKeys.clear();
            // Keys are re-read from stocks each time, so the window always matches the current row
            // order.
            for (int i = 0; i < stocks.size(); i++) {
                currentKeys.add(stocks.get(i).uniq_key);
            }
            values = currentKeys.subList(startOffset, lastIndex);
            Logger2.d(TAG,"tnt__ rg__ mCurrentKeys size = "+ currentKeys.size());
            Logger2.d(TAG,"tnt__ rg__ mCuerrentKeysList size = "+ values.size() + " start = "+ startOffset + " end = "+ lastIndex);


        } else if (type == 2) {
            // 加载更多：取已显示数据之后的loadMoreCount个key
            int start = stocks.size();
            int end = stocks.size() + loadMoreCount;
            if (end >= allKeys.size()) {
                end = allKeys.size();
            }
            if (start <0) {
                start = 0;
            }
            if(start > end) {
                start = end;
            }
            values = allKeys.subList(start, end);
        }
        Logger2.v(TAG,"tnt__ request list__\u3000mCuerrentKeysList.size = "+ values.size() + " mGroupCount = "+ groupCount);

        if(type == 4) {
            Logger2.v(TAG, "tnt__ request list__\u3000GROUP_REFRESH   \u5f00\u59cb\u5566\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002 ");

            // 每次只请求三组中的一组
            List<String> partKeysInGroup = null;
            // Group refresh cycles groupCount through 1, 2, 3 and back to 1, sending the keys
            // whose index modulo 3 is 0, 1 or 2. For a 100-key window the three requests carry 34,
            // 33 and 33 keys. Only type 4 calls advance the cycle.
            if(groupCount == 1) {
                partKeysInGroup = new ArrayList<String>();
                partKeysInGroup.clear();
                for (int i = 0; i < values.size(); i++) {
                    if(i%3 ==0) {
                        partKeysInGroup.add(values.get(i));
                    }
                }
                groupCount = 2;
            }else if(groupCount == 2) {
                partKeysInGroup = new ArrayList<String>();
                partKeysInGroup.clear();
                for (int i = 0; i < values.size(); i++) {
                    if(i%3 ==1) {
                        partKeysInGroup.add(values.get(i));
                    }
                }
                groupCount = 3;
            } else if(groupCount ==3) {
                partKeysInGroup = new ArrayList<String>();
                partKeysInGroup.clear();
                for (int i = 0; i < values.size(); i++) {
                    if(i%3 ==2) {
                        partKeysInGroup.add(values.get(i));
                    }
                }
                groupCount = 1;
            }

            Logger2.v(TAG, "tnt__ request list__\u3000mCuerrentKeysListSubListByGroup.size = "+ partKeysInGroup.size());

            requestMoreData(partKeysInGroup, type);
        }else{
            requestMoreData(values, type);
        }
    }

    /**
     * @param type 0 默认刷新，1 下拉刷新
     */
    protected void requestRankListData(int type, boolean isLocalHasData) {
        // Sets refreshing before sending. The response and error listeners get the type and the
        // local-data flag, which handleRefreshError uses to decide on the toast.
        if(!hasDefaultCache) {
            showLoading();
        }
        refreshing = true;
        Logger2.d(TAG, "requestRankListDataRefresh__ REFRESHING   ");

        String url = buildDefaultUrl();
        // A null URL, which buildDefaultUrl returns for an unknown tab, is only logged; the
        // request is still built with it.
        if(url == null || url == ""){
            Logger2.e(TAG,"error__url = "+ url);
        }

        Logger2.d(TAG,"requestRankListDataDefaultAndPullRefresh::rank_id = "+ rankId);
        Logger2.d(TAG,"requestRankListDataDefaultAndPullRefresh::url = "+ url);
        defaultRequest = new GsonRequest<RankRawResultForNewInterface>(url, RankRawResultForNewInterface.class,
                new RankResponseListener(
                        this, type, isLocalHasData),
                new RankBaseRefreshErrorListener(
                        this, type, isLocalHasData));
        // Rank requests allow the server cache, while load-more and polling requests turn it off.
        defaultRequest.setUseServerCache(true);
        executeRequest(defaultRequest);
    }

    protected void hideNoContent() {
        noContentText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        floatHeader.setVisibility(View.VISIBLE);
    }

    /**
     *\u3000显示noContentText\u3000+ 隐藏listView   + 隐藏排序栏
     */
    protected void showNoContent() {
        // Hides both the list and the float sort header, so the no-content text is the only thing
        // shown.
        noContentText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        floatHeader.setVisibility(View.GONE);
    }

    /**
     * 隐藏listView和错误提示信息Layout + 显示loadingLayout，并开始旋转动画
     */
    protected void showLoading() {
        // Loads a new rotation animation on every call; hideLoading clears it.
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        Animation rotateAnimation = AnimationUtils.loadAnimation(
                activity, R.anim.loading_rotate);
        loadingImage
                .startAnimation(rotateAnimation);
    }

    protected void hideLoading() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        loadingImage.clearAnimation();

    }


    protected void showErrorView(final Request<?> request) {
        Logger2.v(TAG, "tnt__ showErrorView mHasDefaultCache = " + hasDefaultCache);
        // With cached data, a failed request leaves the list on screen. Otherwise the retry text
        // gets a listener that holds the failed request.
        if (hasDefaultCache) {
            showListView();
        } else {
            listView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);

            retryText.setVisibility(View.VISIBLE);
            retryText
                    .setOnClickListener(new RankBaseLoadAgainListener(this, request));
        }
    }

    protected void showListView() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }


    protected void handleRefreshError(int type, boolean isLocalHasData) {

        // The view is switched before refreshing is cleared. For type 0, nothing is done beyond
        // the error view.
        showErrorView(defaultRequest);
        refreshing = false;

        switch (type) {
            case 0:
                if (!hasDefaultCache) {
                }
                break;
            case 1:// 下拉刷新
                // Closes the pull-to-refresh header. The toast shows only when the caller reported
                // local data.
                listView.onRefreshComplete(true, false);
                if (isLocalHasData) {
                    failedToast.show();
                }
                break;
            default:
                break;
        }
    }

    protected void requestMoreData(List<String> values, int type) {
        Logger2.v(TAG,"tnt__ wh__   requestRankListDataMore    \u8bf7\u6c42");
        String url = buildMoreUrl(values);
        Logger2.v(TAG, "LOAD_MORE__  url = " + url);
        Logger2.d(TAG,"requestRankDetailsData::url = "+ url);
        // Each response listener keeps its type and key list, so results can be matched to the
        // slice requested.
        moreRequest = new GsonRequest<RankRawResultForNewInterface>(url, RankRawResultForNewInterface.class,
                new RankBaseMoreResponseListener(this, type,values),
                new RankBaseErrorListener(this, type));
        moreRequest.setUseServerCache(false);
        executeRequest(moreRequest);
    }

    protected void handleMoreRefreshError(int type) {
        Logger2.v(TAG,"tnt__ wh__ handleMoreRefreshError type = "+type+" mAutoRefreshErrorCount = "+ autoRefreshErrorCount);
        // Only group refresh failures are counted. Type 2 failures only hide the footer, and type
        // 3 failures are ignored.
        if (type == 4) {
            autoRefreshErrorCount++;
            checkAutoRefreshError();
        } else if(type == 2) {
            listView.hideFooter(true);
        }
    }

    protected String buildMoreUrl(List<String> valuesSubList) {
        String url = "";
        Logger2.v(TAG, "handleMoreUrl mRankId = " + rankId);

        Map<String, String> params = new HashMap<String, String>();

        // Rank "2" uses fiveminlist. Ranks "3" and "4" with type "up" use hslist and lblist. Every
        // other combination falls back to simplelist, including "3" with any type other than "up".
        if ("1".equals(rankId))
            params.put("action", "simplelist");
        else if ("2".equals(rankId))
            params.put("action", "fiveminlist");
        else if ("3".equals(rankId) && "up".equals(rankType))
            params.put("action", "hslist");
        else if ("4".equals(rankId) && "up".equals(rankType))
            params.put("action", "lblist");
        else if ("5".equals(rankId) && "up".equals(rankType))
            params.put("action", "simplelist");
        else if ("6".equals(rankId) && "up".equals(rankType))
            params.put("action", "simplelist");
        else if("10".equals(rankId)) {
            Logger2.v(TAG,"handleMoreUrl 66666666mRankId = " + rankId);
            params.put("action", "simplelist");
        }
        else {
            params.put("action", "simplelist");
        }


        // Keys are joined with commas; an empty slice gives an empty keys value.
        String keyCollection = joinKeys(valuesSubList);
        Logger2.d(TAG,"requestRankDetailsData::keyCollection = "+ keyCollection);
        params.put("keys", keyCollection);


        url = CommonUtils.buildUrlWithParams("http://api.example/stock_list.json.php", params);

        Logger2.v(TAG, "handleMoreUrl  url = " + url);
        return url;
    }

    /**
     * 根据当前Tab拼接默认刷新和下拉刷新的url
     * @return String 查询数据的url，未知Tab时为null
     */
    protected String buildDefaultUrl() {
        // Tabs "all" and "fm" also send action=rank. Tabs "sme" and "gem" send only rank_type and
        // rank_id. Any other tab leaves the URL null.
        String url = null;
        Logger2.v(TAG, "handleDefaultAndPullRefreshUrl__ base__ mCurrentTab = "+ currentTab);

        Map<String, String> params = new HashMap<String, String>();
        if("all".equals(currentTab) || "fm".equals(currentTab)) {
            params.put("rank_id", rankId);
            params.put("action", "rank");
            params.put("rank_type", rankType);
            url = CommonUtils.buildUrlWithParams("http://api.example/stock_rank.json.php", params);
        } else if("sme".equals(currentTab)) {
            params.put("rank_type", rankType);
            params.put("rank_id",rankId);
            url = CommonUtils.buildUrlWithParams("http://api.example/stock_rank.json.php", params);
        } else if("gem".equals(currentTab)){
            params.put("rank_type", rankType);
            params.put("rank_id",rankId);
            url = CommonUtils.buildUrlWithParams("http://api.example/stock_rank.json.php", params);
        }
        Logger2.v(TAG, "DefaultAndPullRefreshUrl__ mRankId = "+ rankId+" url = " + url);
        return url;
    }

    protected String joinKeys(List<String> values) {
        String keyCollection = "";
        // 判断values 是否为null
        if (null != values && values.size() > 0) {
            // Appends a comma after every key, then cuts the last one off. For example, ["a","b"]
            // becomes "a,b," and then "a,b". A null or empty list returns "".
            for (int i = 0; i < values.size(); i++) {
                keyCollection += values.get(i) + ",";
            }
            Logger2.d(TAG," keyCollection__ before__ = " + keyCollection);
            keyCollection = keyCollection.substring(0, keyCollection.length() - 1);
            Logger2.d(TAG," keyCollection__ after__ = " + keyCollection);
        }

        return keyCollection;
    }

    protected void setLastUpdateTime(String lastUpdateTime) {
        listView.setLastUpdateTime(lastUpdateTime);
    }

    protected void setRankId(String rankId) {
        this.rankId = rankId;
    }

    protected void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }
    /**
     * Sorts a deep copy with RankStockComparator, so the stocks list keeps its order until
     * displayStocks hands the sorted copy to the UI.
     */
    public void sortAndDisplay() {
        Logger2.d(TAG,"tnt__ rg__ sort__ base mRankId = "+ rankId + "mRankType = " + rankType);
        List<Stock> mSortList = null;
        try {
            // The copy is made by ListUtils; if it throws, the exception is logged and the list
            // stays null.
            mSortList = ListUtils.deepCopyList(stocks);
        } catch (ClassNotFoundException e) {
            Logger2.e(TAG, "error_________________________ClassNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            Logger2.e(TAG, "error_________________________IOException");
            e.printStackTrace();
            String exceptionStr = "";
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer, true));
            exceptionStr = writer.toString();
            Logger2.v(TAG, "======1====" + exceptionStr);
        }

        for (int i = 0; i < mSortList.size(); i++) {
            Logger2.d(TAG, "sort__ base before__ mSortList = " + mSortList.get(i).uniq_key + " fp = " + mSortList.get(i).five_min_updown_percent);
        }
        Logger2.v(TAG,"sortLoaclDataAndDisplay__ before mSortList = " + mSortList);
        Collections.sort(mSortList, new RankStockComparator(this));
        Logger2.v(TAG, "sortLoaclDataAndDisplay__ after mSortList = " + mSortList);

        Logger2.i(TAG, "tnt__ refreshData() ___ SORT");
        for (int i = 0; i < mSortList.size(); i++) {
            Logger2.d(TAG, "sort__ base  after__ mSortList = " + mSortList.get(i).uniq_key + " fp = " + mSortList.get(i).five_min_updown_percent);
        }

        displayStocks(mSortList);
    }

    /**
     * 在UI线程上刷新列表
     * @param listData  显示在控件的数据
     */
    protected void displayStocks(final List<Stock> listData) {
        // Posts to the UI thread, so callers running off the main thread can use it directly.
        activity.runOnUiThread(
                new RankDataRefreshRunnable(this,listData)
        );
    }

    /**
     * 这里只是排序，不对界面进行操作，主要用来排序选出来的排行版的数据
     * @param listData
     * @return 排序后的副本
     */
    public List<Stock> sortStocks(List<Stock> listData) {
        // Same copy-then-sort steps as sortAndDisplay, but it uses RankStockComparatorAlt and
        // returns the copy without touching the views.
        Logger2.d(TAG,"tnt__ rg__ sort__ base mRankId = "+ rankId + "mRankType = " + rankType);
        List<Stock> mSortList = null;
        try {
            mSortList = ListUtils.deepCopyList(listData);
        } catch (ClassNotFoundException e) {
            Logger2.e(TAG, "error_________________________ClassNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            Logger2.e(TAG, "error_________________________IOException");
            e.printStackTrace();
            String exceptionStr = "";
            StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer, true));
            exceptionStr = writer.toString();
            Logger2.v(TAG, "======1====" + exceptionStr);
        }

        for (int i = 0; i < mSortList.size(); i++) {
            Logger2.d(TAG, "sort__ base before__ mSortList = " + mSortList.get(i).uniq_key + " fp = " + mSortList.get(i).five_min_updown_percent);
        }
        Logger2.v(TAG,"sortLoaclDataAndDisplay__ before mSortList = " + mSortList);
        Collections.sort(mSortList, new RankStockComparatorAlt(this));
        Logger2.v(TAG, "sortLoaclDataAndDisplay__ after mSortList = " + mSortList);

        for (int i = 0; i < mSortList.size(); i++) {
            Logger2.d(TAG, "sort__ base  after__ mSortList = " + mSortList.get(i).uniq_key + " fp = " + mSortList.get(i).five_min_updown_percent);
        }
       return mSortList;
    }

    public void setErrorListener(RefreshStateCallback errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * 自动刷新连续失败两次及以上时通知显示错误状态，否则通知隐藏
     */
    protected void checkAutoRefreshError() {
        // Example: the first failure makes the count 1 and nothing is reported. The second makes
        // it 2, and setRefreshing(true) is called once. A count below 2 reports false only if the
        // error was shown before.
        Logger2.i(TAG, "tnt__ wh__ autoRefreshErrorCheck  \u8fdb\u6765\u4e86 mAutoRefreshErrorCount = "+ autoRefreshErrorCount);
        if ( autoRefreshErrorCount >= 2) {
            if (errorListener != null && !errorShown) {
                Logger2.i(TAG, "tnt__ wh__ autoRefreshErrorCheck  show_____");
                errorListener.setRefreshing(true);
                errorShown = true;
            }
        } else {
            if (errorListener != null && errorShown) {
                Logger2.i(TAG, "tnt__ wh__ autoRefreshErrorCheck  hide_____");
                errorListener.setRefreshing(false);
                errorShown = false;
            }
        }
    }


    public void scrollToTopAndRefresh() {
        // Jumping to row 1 first keeps the smooth scroll to row 0 short, and then a pull-type rank
        // request reloads the list.
        listView.setSelection(1);
        listView.smoothScrollToPosition(0);
        requestRankListData(1, false);
    }
}
