/*
 * Shows three sections, a hot list, a grid of the user's own items and today's list, inside one
 * pull-to-refresh scroll view, and swaps in an empty-state view for any section without data.
 * requestPortfolioData builds a request keyed by the user's watched stock ids and wires it to a
 * PortfolioResponseHandler and a PortfolioRequestCallback. refreshData receives the three lists,
 * stamps the last-update time in the pull header, and refreshLists pushes them into the adapters.
 * The views must be built in createView and the adapters in initContent before refreshLists acts,
 * which the initialized flag guards. Polling through the shared TrendChartUpdater runs while the
 * fragment is resumed and visible and stops on hide or pause, and the last-update time is saved to
 * device preferences on stop.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.GuBaListAdapter;
import com.selnotix.cwealth.adapter.portfolio.GuBaListAdapter2;
import com.selnotix.cwealth.adapter.portfolio.GuBaTodayAdapter;
import com.selnotix.cwealth.bean.portfolio.GuBaItem;
import com.selnotix.cwealth.bean.portfolio.GuBaItemRaw;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.fragment.BaseFragmentWithHeader;
import com.selnotix.cwealth.portfolio.live.StockInfoListener;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.portfolio.ui.GuBaSearchActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.ListUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader;
import com.selnotix.cwealth.widget.NoScrollGridView;
import com.selnotix.cwealth.widget.CFListView;
import com.selnotix.cwealth.widget.refreshbase.LoadingLayout;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuBaFragment extends BaseFragmentWithHeader implements View.OnClickListener
{
    static final String TAG = GuBaFragment.class.getSimpleName();

    private PullToRefreshScrollView refreshScrollView;
    private ScrollView scrollView;
    /**
     * Told by updateHeaderByCount whether a count reached two, outside the stock app type; the
     * null checks there let it stay unset.
     */
    private ParentScrollListener refreshStateListener;

    private LoadingLayout headerLoadingLayout;
    private TextView stateLabel;
    private TextView loadingLabel;
    private TextView lastUpdateLabel;
    private ImageView arrowImage;
    private ProgressBar progressBar;

    private ActivityHeader header;
    private CFListView hotList;
    private NoScrollGridView commonGrid;
    private CFListView todayList;

    private View parentView;
    Activity activity2;

    /**
     * Milliseconds shown as the pull header's last-updated label; saved under
     * portfolio_last_update on stop and read back on the first cache-sourced refresh after that.
     */
    private long lastUpdateTime;

    private TextView noHotContent;
    private TextView noTodayContent;

    private LinearLayout addGubaLayout;
    private TextView addGubaText;

    /**
     * Set on every requestPortfolioData call; in this class only the header refresh button passes
     * true.
     */
    boolean isManualRefresh;
    private PortfolioResponseHandler requestCallback;
    Toast toast;

    private GsonRequest<GuBaItemRaw> portfolioRequest;
    private RequestFactory<GuBaItemRaw> requestBuilder;

    int pendingCount;

    /**
     * hotItems and todayItems are the same list instances the adapters are built with in
     * initAdapters.
     */
    List<GuBaItem> hotItems = new ArrayList<GuBaItem>();
    List<GuBaItem> userItems = new ArrayList<GuBaItem>();
    ArrayList<GuBaItem> todayItems = new ArrayList<GuBaItem>();
    private GuBaTodayAdapter todayAdapter;
    private GuBaListAdapter commonAdapter;
    private GuBaListAdapter2 hotAdapter;
    private StockInfoListener dataProcessor;

    /**
     * Becomes true in initContent; until then refreshLists does nothing, because the adapters it
     * feeds are built in that same method.
     */
    private boolean initialized = false;

    /**
     * True until the first refreshData after start and reset by onStop, so each restart decides
     * afresh whether to show the saved time.
     */
    private boolean isFirstRefresh = true;

    private boolean isHomePressed = false;
    private boolean isUserPresent = false;
    boolean isAutoRefresh = false;

    public boolean shouldRefresh = true;

    /**
     * The first refresh after a start shows the saved time when the data came from cache and the
     * current time otherwise; later cache refreshes keep the time, so the label follows the last
     * non-cache load. Example: onStop saves 10:00, a restart with cached data shows 10:00, and the
     * next network result shows the current time.
     */
    public void refreshData(List<GuBaItem> hotItems,
                            List<GuBaItem> userItems,
                            ArrayList<GuBaItem> todayItems,
                            boolean isRefreshFromNet,
                            boolean isFromCache) {
        Logger2.info(TAG, "----------refreshData------------ mIsFirstRefresh = " + this.isFirstRefresh);
        if (this.isFirstRefresh) {
            if (isFromCache) {
                this.lastUpdateTime =
                        SharedPreferencesHolder.getDevicePrefs().getLong("portfolio_last_update", 0L);
                Logger2.debug(TAG, "refreshData::first refresh from cache::mLastUpdateTime = " + lastUpdateTime);
            } else {
                this.lastUpdateTime = System.currentTimeMillis();
            }

            this.isFirstRefresh = false;
        } else {
            if (!isFromCache) {
                this.lastUpdateTime = System.currentTimeMillis();
            }
        }

        updateHeaderTime(this.lastUpdateTime);

        refreshLists(hotItems, userItems, todayItems, isRefreshFromNet);
    }

    /**
     * Sets the label only when the pull view returns a header loading layout.
     */
    private void updateHeaderTime(long time) {
        if (refreshScrollView.getHeaderLoadingLayout() != null) {
            refreshScrollView.getHeaderLoadingLayout()
                    .setLastUpdatedLabel(CommonUtils.formatShortDateTime(time));
        }
    }

    /**
     * Each section shows its list and hides its empty view, or the reverse, when ListUtils reports
     * the list empty. setItems is reached only for non-empty lists, so an empty result leaves the
     * earlier items in the now hidden adapter.
     */
    private void refreshLists(List<GuBaItem> hotItems, List<GuBaItem> userItems,
                            ArrayList<GuBaItem> todayItems, boolean needToReload) {
        Logger2.info(TAG, "----------refresh------------");

        if (initialized) {
            if (!ListUtils.isListEmpty(hotItems)) {
                noHotContent.setVisibility(View.GONE);
                hotList.setVisibility(View.VISIBLE);
                hotAdapter.setItems(hotItems);
            } else {
                hotList.setVisibility(View.GONE);
                noHotContent.setVisibility(View.VISIBLE);
            }

            if (!ListUtils.isListEmpty(userItems)) {
                addGubaLayout.setVisibility(View.GONE);
                commonGrid.setVisibility(View.VISIBLE);
                commonAdapter.setItems(userItems);
            } else {
                addGubaLayout.setVisibility(View.VISIBLE);
                commonGrid.setVisibility(View.GONE);
            }

            Logger2.debug(TAG, "refresh ListUtils.isEmpty(hotItemData) = "
                + ListUtils.isListEmpty(todayItems) + ", ");
            if (!ListUtils.isListEmpty(todayItems)) {
                noTodayContent.setVisibility(View.GONE);
                todayList.setVisibility(View.VISIBLE);
                todayAdapter.setItems(todayItems);
            } else {
                todayList.setVisibility(View.GONE);
                noTodayContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Made once per fragment instance, before any view exists; dataProcessor is the same listener
     * that restartPolling hands to the shared updater each time.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.info(TAG, "life_cycle_onCreate");
        super.onCreate(savedInstanceState);

        requestBuilder = new RequestFactory<GuBaItemRaw>();
        dataProcessor = new GuBaStockRefreshListener(this);
    }

    /**
     * Returns the existing parentView on later calls, so the hierarchy and every bound field are
     * kept rather than inflated again.
     */
    @Override
    @SuppressLint("InflateParams")
    protected View createView(LayoutInflater inflater) {
        Logger2.info(TAG, "life_cycle_-----initView-----");
        if (parentView != null) {
            return parentView;
        }

        parentView = inflater.inflate(R.layout.fragment_guba_parent, null);
        refreshScrollView = (PullToRefreshScrollView)
                parentView.findViewById(R.id.ptr_stock_detail);

        scrollView = refreshScrollView.getRefreshableView();

        // The content layout goes into the scroll view's refreshable child before bindViews runs,
        // so parentView.findViewById can reach the lists inside it.
        View layout = inflater.inflate(R.layout.fragment_guba, null);
        scrollView.addView(layout);

        // bindViews must come first: initHeader uses the header field that bindViews sets.
        bindViews(parentView);

        initRefreshHeader();
        initHeader();

        return parentView;
    }

    private void bindViews(View rootView) {
        hotList = (CFListView) rootView.findViewById(R.id.lv_hot_list);
        commonGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_common_list);
        todayList = (CFListView) rootView.findViewById(R.id.lv_today_list);
        header = (ActivityHeader) rootView.findViewById(R.id.header_in_Fragment);
        // The lists sit inside the scroll view; making them unfocusable keeps them from taking
        // focus from it.
        hotList.setFocusable(false);
        commonGrid.setFocusable(false);
        todayList.setFocusable(false);
        noHotContent = (TextView) rootView.findViewById(R.id.tv_no_hot_content);
        noTodayContent = (TextView) rootView.findViewById(R.id.tv_no_today_content);
        addGubaLayout = (LinearLayout) rootView.findViewById(R.id.ll_add_guba);
        addGubaText = (TextView) rootView.findViewById(R.id.tv_add_guba);
        // The add prompt opens the same search screen as the header's search button, through
        // onClick.
        addGubaText.setOnClickListener(this);

        hotList.setHeaderDividersEnabled(false);
    }

    private void initRefreshHeader() {
        headerLoadingLayout = refreshScrollView.getHeaderLoadingLayout();

        stateLabel = (TextView) headerLoadingLayout.findViewById(R.id.stateLabel);
        loadingLabel = (TextView) headerLoadingLayout.findViewById(R.id.loadingLabel);
        lastUpdateLabel = (TextView) headerLoadingLayout.findViewById(R.id.lastUpdateLabel);
        arrowImage = (ImageView) headerLoadingLayout.findViewById(R.id.arrowImage);
        progressBar = (ProgressBar) headerLoadingLayout.findViewById(R.id.progressBar);

        // A pull-down on the scroll view is routed to GuBaPullRefreshListener with this fragment.
        refreshScrollView.setOnRefreshListener(new GuBaPullRefreshListener(this));
    }

    private void initHeader() {
        header.setVisibility(View.VISIBLE);

        header.showCenterTitle(getResources().getString(R.string.guba_fragment_title));
        header.setRightButtonOri(R.drawable.icon_refresh_1_720);
        // Both header buttons are routed through this fragment's onClick and told apart by view
        // id.
        header.getRightButtonOri().setOnClickListener(this);
        header.setRightButton2(R.drawable.seach_bt_selector_bg);
        header.getRightButton2().setOnClickListener(this);
    }

    /**
     * Order matters: initialized is set before refreshLists, and the adapters are built from the
     * current field lists before userItems is replaced by loadCacheItems' new list. The
     * commonAdapter therefore still holds the earlier list, and refreshLists, seeing the new list
     * empty, shows the add prompt.
     */
    @Override
    protected void initContent() {
        Logger2.info(TAG, "life_cycle_-----initData-----");

        initialized = true;

        activity2 = getActivity();

        hotList.setOnItemClickListener(new GuBaHotItemClickListener(this));
        commonGrid.setOnItemClickListener(new GuBaUserItemClickListener(this));
        todayList.setOnItemClickListener(new GuBaTodayItemClickListener(this));
        initAdapters();
        userItems = loadCacheItems();
        Logger2.info(TAG, "initData mUserData = " + userItems);
        refreshLists(hotItems, userItems, todayItems, false);

        initExtra();
    }

    private void initExtra() {
    }

    /**
     * Data is requested on every resume, but polling starts only when isVisible is true, since a
     * fragment hidden in a container still gets onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(TAG, "life_cycle_onResume() + isVisible() = " + isVisible());
        resumeExtra();
        requestPortfolioData(false, false, "onResume");
        if (isVisible()) {
            restartPolling();
        }
    }

    /** Hands dataProcessor to the shared updater, which reloads the lists while the exchange is open. */
    private void restartPolling() {
        // The update is stopped before the listener is swapped, so it restarts with this
        // fragment's dataProcessor and TAG.
        TrendChartUpdater.getInstance().stopStockInfoUpdate();
        TrendChartUpdater.getInstance().setStockInfoListener(dataProcessor);
        TrendChartUpdater.getInstance().startStockInfoUpdate(TAG);
    }

    private void resumeExtra() {
    }

    /**
     * Coming back into view fetches data and restarts polling; being hidden only stops polling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.debug(TAG, "life_cycle_onHiddenChanged()");
        Logger2.debug(TAG, "tnt__ testsh__ onHiddenChanged()__ hidden = " + hidden
            + " mUserPresent = " + isUserPresent + " mHomePressed = " + isHomePressed);
        if (!hidden && isVisible()) {
            requestPortfolioData(false, false, "onHiddenChanged");
            restartPolling();
        } else if (hidden) {
            TrendChartUpdater.getInstance().stopStockInfoUpdate();
        }
    }

    @Override
    public void onPause() {
        Logger2.info(TAG, "life_cycle_onPause()__");
        super.onPause();

        // A toast left on screen is cancelled when the fragment pauses.
        if (toast != null) {
            toast.cancel();
        }
        TrendChartUpdater.getInstance().stopStockInfoUpdate();
    }

    @Override
    public void onStop() {
        Logger2.info(TAG, "life_cycle_onStop()");
        super.onStop();

        // Lets the next first refreshData after a restart read back the time saved just below.
        this.isFirstRefresh = true;

        SharedPreferences.Editor editor = SharedPreferencesHolder.getDevicePrefs().edit();
        editor.putLong("portfolio_last_update", lastUpdateTime);
        // commit writes the value synchronously.
        editor.commit();
    }

    /**
     * fromTag is only logged. The first flag also becomes the showProgress argument of the request
     * callback.
     */
    public void requestPortfolioData(boolean isAutoRefresh, boolean isManualRefresh, String fromTag) {
        Logger2.debug(TAG, "requestPortfolioData fromTag = " + fromTag);
        this.isManualRefresh = isManualRefresh;
        this.isAutoRefresh = !isAutoRefresh;
        requestPortfolioDataReal(isAutoRefresh);
    }

    private void requestPortfolioDataReal(boolean isAutoRefresh) {
        Logger2.debug(TAG, "tnt__ timeRec__ requestPortfolioDataReal start = "
            + System.currentTimeMillis());
        List<StockStareItem> userStocks =
            UserSettingsManager.getInstance().getStockStareItems();

        // Joins item ids from the last watched stock to the first, so watched a, b, c gives
        // "c,b,a,", trimmed below to "c,b,a". An empty watch list leaves codes empty, and the keys
        // parameter is sent empty.
        String codes = "";
        for (int i = userStocks.size() - 1; i >= 0; i--) {
            codes += userStocks.get(i).item_id + ",";
        }

        // Drop the trailing comma
        int commaIndex = codes.length();
        if (codes.length() > 0) {
            codes = codes.substring(0, commaIndex - 1);
        }

        Logger2.debug(TAG, "requestPortfolioDataReal::codes = " + codes);

        Map<String, String> params = new HashMap<String, String>();
        params.put("keys", codes);

        String url = CommonUtils.buildUrlWithParams(
                "http://d.stockdata.example/guba_index.json.php", params);

        Logger2.debug(TAG, "requestPortfolioDataReal url = " + url);

        // A new handler is made for each request and is given the request with setRequest after
        // createRequest, which needs the handler as an argument.
        requestCallback = new PortfolioResponseHandler(this);
        Logger2.debug(TAG, "mPortRequestBuilder = " + requestBuilder);
        portfolioRequest = requestBuilder.createRequest(url,
            GuBaItemRaw.class,
            createRequestCallback(isAutoRefresh),
            requestCallback,
            TAG);

        requestCallback.setRequest(portfolioRequest);
        executeRequest(portfolioRequest);
    }

    private CacheAwareCallback<GuBaItemRaw> createRequestCallback(boolean showProgress) {
        return new PortfolioRequestCallback(this, showProgress);
    }

    /**
     * The stock app type shows a white dot on the header when count is at least two and hides it
     * otherwise. Other types report the same test to refreshStateListener: count 3 gives true,
     * count 1 gives false.
     */
    void updateHeaderByCount(int count) {
        if (AppConstants.appType == App.AppType.STOCK) {
            if (count >= 2) {
                header.showWhiteDot();
            } else {
                header.hideWhiteDot();
            }
        } else {
            if (count >= 2) {
                if (refreshStateListener != null) {
                    refreshStateListener.onRefreshFinished(true);
                }
            } else {
                if (refreshStateListener != null) {
                    refreshStateListener.onRefreshFinished(false);
                }
            }
        }
    }

    /**
     * Always returns a new empty list; the cache flag it reads is only logged.
     */
    private List<GuBaItem> loadCacheItems() {
        List<GuBaItem> data = new ArrayList<GuBaItem>();

        boolean IsStockHasDataCache =
                SharedPreferencesHolder.getDevicePrefs().getBoolean(
                        "is_stock_fragment_has_data_cache",
                        false);
        Logger2.info(TAG, "handlePortfolioDataForInitCache IsStockHasDataCache = "
            + IsStockHasDataCache);

        return data;
    }

    /**
     * Each adapter is built on the list object its field holds at this moment, so later
     * reassignment of a field does not reach the adapter.
     */
    private void initAdapters() {
        Logger2.info(TAG, "------initAdapter------------");

        hotAdapter = new GuBaListAdapter2(getActivity(), hotItems);
        commonAdapter = new GuBaListAdapter(getActivity(), userItems);
        todayAdapter = new GuBaTodayAdapter(getActivity(), todayItems);

        Logger2.debug(TAG, "initAdapter()::mListView = " + hotList);
        hotList.setAdapter(hotAdapter);
        commonGrid.setAdapter(commonAdapter);
        todayList.setAdapter(todayAdapter);
    }

    /**
     * Ends the pull-down refresh state of the scroll view, passing the flag through.
     */
    public void setRefreshing(boolean shouldShowRefresh) {
        refreshScrollView.onPullDownRefreshComplete(shouldShowRefresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn_ori:
                // Spins the refresh button one full turn over 1000 ms while a manual request is
                // made.
                ObjectAnimator oa = ObjectAnimator.ofFloat(
                        header.getRightButtonOri(), "rotation", 0f, 360f);
                oa.setDuration(1000);
                oa.start();
                requestPortfolioData(false, true, "onClick refresh button");
                break;

            // The header search button and the add prompt both open GuBaSearchActivity.
            case R.id.right_btn2:
            case R.id.tv_add_guba:
                Intent intent = new Intent(getActivity(), GuBaSearchActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseExtra();
    }

    private void releaseExtra() {
    }
}
