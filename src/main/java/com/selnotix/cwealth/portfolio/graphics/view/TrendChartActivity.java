/*
 * Shows a landscape, full-screen chart page for one security or account series, choosing its
 * layout, header and chart panel from the ChartType in the launching Intent. onCreate reads the
 * extras, sets the window format and orientation, sizes the title, tab and chart rows, then builds
 * a chart data source. For the eleven price chart types it also starts header polling through the
 * TrendChartUpdater singleton and sends a one-shot Volley request whose parsed result ends in
 * showChartTitle. The margin, account and HUGUTONG types instead put a fragment in the header row,
 * which the show...Mash methods refresh from a Mash record. Many fields are package-visible, and
 * the listeners and callbacks created here all receive this activity in their constructors.
 */
package com.selnotix.cwealth.portfolio.graphics.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.StockChartTitleRaw;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.portfolio.data.klinedata.KLinePVDMgr;
import com.selnotix.cwealth.portfolio.data.klinedata.Mash;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView.ChartType;
import com.selnotix.cwealth.portfolio.graphics.widgets.CandleFloatingTitle;
import com.selnotix.cwealth.portfolio.graphics.widgets.MinuteFloatingTitle;
import com.selnotix.cwealth.portfolio.graphics.widgets.TrendChartActivitySlideTabs;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.portfolio.ui.StockDetailsActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * InflateParams is suppressed because the floating titles and slide tabs are inflated with a null
 * parent.
 */
@SuppressLint("InflateParams")
public class TrendChartActivity extends FragmentActivity {
    /**
     * Serves both as the log tag and as the tag under which fetchStockTitle queues its request
     * with RequestManager.
     */
    static final String TAG = TrendChartActivity.class.getSimpleName();
    /**
     * Read from the "stock_key" extra. It is the key sent as uniq_key and passed to the updater,
     * and a null value makes parseIntent finish the activity.
     */
    String uniqKey;
    private String stockName;
    private String stockCode;
    /**
     * parseIntent assigns the fixed value "sh" unless the extras lookup throws first, and
     * exchangeType is parsed from it.
     */
    String exchangeCode;
    String secondaryCode;
    private String familyForDetails;
    /**
     * Set only when the chart is MARGIN_STOCK and the "from" extra is "from_market_margin_stock";
     * exitPage then reopens StockDetailsActivity.
     */
    private boolean fromMarginStock;
    KLineConfig.StockExchangeType exchangeType;
    /**
     * Instrument kind from the "DerivativeType" extra, defaulting to 0. fetchStockTitle maps 0, 4,
     * 3 and 5 to endpoints, and showChartTitle gives only 3 a third decimal.
     */
    int derivativeType;
    int statusType;
    /**
     * Deserialized from the "ChartType" extra. It picks the layout weights, the header fragment,
     * the chart panel class and the selected tab, and it stays null when the extras are missing.
     */
    TrendChartView.ChartType chartType;

    // UI
    LinearLayout chartLayout;
    private LinearLayout titleLayout;
    private ImageView closeButton;
    private TextView titleText;
    private TextView priceText;
    private TextView volumeText;
    private TextView timeText;
    /**
     * initLayout creates at most one of these four fragments, in the branch matching chartType,
     * and the others stay null. Each show...Mash method therefore only works for its own chart
     * type.
     */
    private AccountTopFragment accountFragment;
    private MarginMarketTopFragment marginMarketFragment;
    private MarginStockTopFragment marginStockFragment;
    private HugutongTopFragment hugutongFragment;
    /**
     * Both default to 0; onResume hands whatever values they hold to GLRenderer.
     */
    int chartWidth;
    int chartHeight;
    /**
     * Created in parseIntent during onCreate, so it is bound to the main thread's looper.
     */
    Handler handler;

    /**
     * Previous close from "yes_close_price", or 0 when the extra is absent; showChartTitle colours
     * the price against it.
     */
    private float yesClosePrice;

    /**
     * Holds the slide tabs for price types; the other types give it weight 0 so it takes no
     * height.
     */
    ViewGroup topBar;
    TrendChartActivitySlideTabs slideTabs;

    /**
     * Both are inflated detached, and only for price chart types.
     */
    MinuteFloatingTitle minuteTitle;
    CandleFloatingTitle candleTitle;
    /**
     * Null when chartType is null or not handled in initChartPanel, which is why onDestroy checks
     * it.
     */
    ChartDataSource chartSource;

    private Context appContext;
    int pageSize = 100;

    KLinePVDMgr kLinePvdMgr = new KLinePVDMgr(new TrendChartDrawListener(this));
    boolean dataLoaded = false;
    /**
     * initChartPanel hands this same callback object to whichever chart panel it builds.
     */
    TrendChartViewCallback viewCallback = new TrendChartViewCallback(this);
    /**
     * Set in parseIntent; onBackPressed measures how long the page has been open from this value.
     */
    private long startMillis = 0;

    final ChartTypeSwitchTask switchTask = new ChartTypeSwitchTask(this);
    int selectedTab = 0;
    /**
     * exitPage does nothing while this is true.
     */
    boolean finishing = false;
    // 十字线按住中
    boolean holding = false;
    // 当前图表可见的数据条数
    int dayCount;
    // 分时数据已加载
    boolean minuteLoaded = false;
    // 分时数据回调次数, 第一次回调时开始实时更新
    int minuteCompleteCount = 0;
    // 最后一条分时数据的时间戳
    String lastTime;
    // 页面在前台
    boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. parseIntent fills chartType and the instrument fields that
        // initLayout and initChartPanel read, and initLayout binds the TextViews that
        // showChartTitle later writes.
        parseIntent();
        setupWindow();
        initLayout();
        // The same eleven price chart types are tested here, in initLayout and in initChartPanel.
        // A type added to one list must be added to the others too, or its tabs or title views
        // stay null.
        if(chartType == ChartType.MINUTES || chartType == ChartType.FIVEDAYS || chartType == ChartType.ONEMONTH || chartType == ChartType.THREEMONTH || chartType == ChartType.SIXMONTH
                || chartType == ChartType.ONEYEAR || chartType == ChartType.TWOYEAR || chartType == ChartType.FIVEYEAR || chartType == ChartType.DAY_K || chartType == ChartType.WEEK_K || chartType == ChartType.MONTH_K){
            TitleDataCallback minuteTitleCallback = new TitleDataCallback(this);
            // The title listener is installed before polling starts, so the first update already
            // has a receiver. fetchStockTitle adds an immediate one-shot request alongside the
            // polling.
            TrendChartUpdater.getInstance().setTitleListener(minuteTitleCallback);
            TrendChartUpdater.getInstance().startTitleUpdate(uniqKey, derivativeType);
            fetchStockTitle(uniqKey, derivativeType);
        }
    }

    /**
     * Called with uniqKey despite the parameter name. The query always carries action=current and
     * type=base, and derivativeType picks the endpoint; for example, 4 builds the index URL with
     * the three params appended by CommonUtils.buildUrlWithParams.
     */
    private void fetchStockTitle(String stockCode, int derivativeType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "current");
        params.put("uniq_key", stockCode);
        params.put("type", "base");

        String url = null;
        if (derivativeType == 0) { //股票
            url = "http://data.example/stock_detail.json.php";
            url = CommonUtils.buildUrlWithParams(url, params);
        } else if (derivativeType == 4) { //指数
            url = "http://data.example/stock_index.json.php";
            url = CommonUtils.buildUrlWithParams(url, params);
        } else if (derivativeType == 3) { //基金
            url = "http://data.example/stock_fund.json.php";
            url = CommonUtils.buildUrlWithParams(url, params);
        } else if (derivativeType == 5) { //行业
            url = "http://data.example/industry.json.php";
            url = CommonUtils.buildUrlWithParams(url, params);
        }

        // Gson parses the response into StockChartTitleRaw. Success goes to TitleResponseListener
        // and failure to TitleErrorListener, both built on this activity.
        GsonRequest<StockChartTitleRaw> gsRequest = new GsonRequest<StockChartTitleRaw>(url,
                StockChartTitleRaw.class, createTitleListener(), createErrorListener());
        RequestManager.add(gsRequest, TAG);
    }

    private Response.Listener<StockChartTitleRaw> createTitleListener() {
        return new TitleResponseListener(this);
    }

    private Response.ErrorListener createErrorListener() {
        return new TitleErrorListener(this);
    }

    /**
     * Needs the views bound in initTitleBar, so it only applies to price chart types. The colour
     * follows a three-way compare with yesClosePrice: a price of 10.50 against 10.20 gives
     * up_color, an exact float match gives dark_gray, and anything lower gives down_color.
     */
    protected void showChartTitle(StockChartTitleRaw titleRaw) {
        titleText.setText(titleRaw.data.name);
        if(derivativeType == 3) {
            priceText.setText(FormatUtils.formatThreeDecimals(titleRaw.data.price));
        } else {
            priceText.setText(FormatUtils.formatTwoDecimals(titleRaw.data.price));
        }
        if(titleRaw.data.price > yesClosePrice){
            priceText.setTextColor(getResources().getColor(R.color.up_color));
        }else if(titleRaw.data.price == yesClosePrice){
            priceText.setTextColor(getResources().getColor(R.color.dark_gray));
        }else {
            priceText.setTextColor(getResources().getColor(R.color.down_color));
        }
        // Volume is always formatted as exchange type A, and the returned number and unit strings
        // are joined with no space.
        Pair<String, String> volumeData = ChartTextUtils.formatVolumeWithUnit(KLineConfig.StockExchangeType.A, derivativeType, titleRaw.data.volume);
        volumeText.setText(volumeData.first+volumeData.second);
        timeText.setText(titleRaw.data.time);
    }

    /**
     * Forces landscape orientation and a translucent window pixel format before any content view
     * is set.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void parseIntent() {
        String from=null;
    	// A missing Bundle from getExtras() throws NullPointerException here. The catch calls
    	// SystemUtils.restartMainActivity and leaves the remaining fields unset, so uniqKey and
    	// exchangeCode stay null and the check below finishes this activity.
    	try {
    		final Intent intent = getIntent();
    		appContext = getApplicationContext();
	        uniqKey = intent.getExtras().getString("stock_key");
	        stockCode = intent.getExtras().getString("stock_code");
	        stockName = intent.getExtras().getString("stock_name");
	        familyForDetails = intent.getExtras().getString("family_for_details");
	        exchangeCode = "sh";
	        chartType = (ChartType) intent.getExtras().getSerializable("ChartType");
	        // DerivativeType and StatusType are read through getIntExtra, which falls back to 0
	        // instead of throwing when there are no extras.
	        derivativeType = intent.getIntExtra("DerivativeType", 0);
	        statusType = intent.getIntExtra("StatusType", 0);
	        yesClosePrice = intent.getExtras().getFloat("yes_close_price");
	        from = intent.getExtras().getString("from");
    	} catch (NullPointerException e) {
			SystemUtils.restartMainActivity(this);
			e.printStackTrace();
		}

        // Calling equals on the constant means a null chartType simply yields false.
        if (ChartType.MARGIN_STOCK.equals(chartType) && "from_market_margin_stock".equals(from)) {
			fromMarginStock = true;
		}
        handler = new Handler();
        startMillis = System.currentTimeMillis();
        Logger2.info(TAG, "initData::mStockCode = " + uniqKey + " mChartType = " + chartType);
        // exchangeCode is null only when the extras lookup threw, since the exception skips its
        // assignment; uniqKey is also null when the "stock_key" extra is absent.
        if (uniqKey != null && exchangeCode != null) {
            exchangeType = KLineConfig.parseExchangeType(exchangeCode);
        } else {
            Logger2.info(TAG, "param is null");
            finish();
        }
    }

    /**
     * Each branch gives the title, tab and chart rows a height of 0 and a weight, so the parent
     * splits the height by weight. Price types get 80, 70 and 550; the other types give the tab
     * row 0 and move that space to the title and chart rows. Margins and padding are in pixels.
     */
    private void initLayout(){
        //  获取资源文件
        setContentView(R.layout.activity_trend_chart);
        //  绑定UI
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_data);
        chartLayout = (LinearLayout) findViewById(R.id.LayoutTrendChartOuter);
        topBar = (LinearLayout) findViewById(R.id.top_bar_or_indicators);
        if(chartType == ChartType.MINUTES || chartType == ChartType.FIVEDAYS || chartType == ChartType.ONEMONTH || chartType == ChartType.THREEMONTH || chartType == ChartType.SIXMONTH
                || chartType == ChartType.ONEYEAR || chartType == ChartType.TWOYEAR || chartType == ChartType.FIVEYEAR || chartType == ChartType.DAY_K || chartType == ChartType.WEEK_K || chartType == ChartType.MONTH_K){
            android.widget.LinearLayout.LayoutParams tllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 80f);
            titleLayout.setLayoutParams(tllp);

            android.widget.LinearLayout.LayoutParams tslp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 70f);
            topBar.setLayoutParams(tslp);

            android.widget.LinearLayout.LayoutParams cllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 550f);
            chartLayout.setLayoutParams(cllp);

            initTitleBar();
            initSlideTabs();
            initMinuteTitle();
            initCandleTitle();
        }  else if(chartType == ChartType.MARGIN_MARKET){
            marginMarketFragment = new MarginMarketTopFragment();
            android.widget.LinearLayout.LayoutParams tllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 80f);
            titleLayout.setLayoutParams(tllp);

            android.widget.LinearLayout.LayoutParams tslp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f);
            topBar.setLayoutParams(tslp);

            android.widget.LinearLayout.LayoutParams cllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 605f);
            cllp.setMargins(0, 25, 0, 0);
            chartLayout.setLayoutParams(cllp);

            showMarginMarketTop();
			// Each non-price type installs a different listener on the same close button, while
			// price types get theirs in initTitleBar.
			closeButton = (ImageView) findViewById(R.id.iv_close);
			closeButton.setOnClickListener(new ToggleClickListener(this));
        } else if(chartType == ChartType.ACCOUNT){
            accountFragment = new AccountTopFragment();
            android.widget.LinearLayout.LayoutParams tllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 118f);
            titleLayout.setLayoutParams(tllp);

            android.widget.LinearLayout.LayoutParams tslp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f);
            topBar.setLayoutParams(tslp);

            android.widget.LinearLayout.LayoutParams cllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 593f);
            cllp.setMargins(0, 5, 0, 0);
            chartLayout.setLayoutParams(cllp);

            showAccountTop();
           	closeButton = (ImageView) findViewById(R.id.iv_close);
        	closeButton.setOnClickListener(new RefreshClickListener(this));
        } else if(chartType == ChartType.MARGIN_STOCK){
            // This is the only header fragment given the stock name, code and instrument kind at
            // construction.
            marginStockFragment = new MarginStockTopFragment(stockName, stockCode, derivativeType);
            android.widget.LinearLayout.LayoutParams tllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 96f);
            titleLayout.setLayoutParams(tllp);
            titleLayout.setPadding(10, 0, 0, 0);

            android.widget.LinearLayout.LayoutParams tslp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f);
            topBar.setLayoutParams(tslp);

            android.widget.LinearLayout.LayoutParams cllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 444f);
            cllp.setMargins(0, 5, 0, 0);
            chartLayout.setLayoutParams(cllp);

            showMarginStockTop();
            closeButton = (ImageView) findViewById(R.id.iv_close);
        	closeButton.setOnClickListener(new ResetClickListener(this));
        } else if(chartType == ChartType.HUGUTONG){
            hugutongFragment = new HugutongTopFragment();
            android.widget.LinearLayout.LayoutParams tllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 80f);
            titleLayout.setLayoutParams(tllp);

            android.widget.LinearLayout.LayoutParams tslp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f);
            topBar.setLayoutParams(tslp);

            android.widget.LinearLayout.LayoutParams cllp = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 605f);
            cllp.setMargins(0, 25, 0, 0);
            chartLayout.setLayoutParams(cllp);

            showHugutongTop();
           	closeButton = (ImageView) findViewById(R.id.iv_close);
        	closeButton.setOnClickListener(new ReloadClickListener(this));
        }

        // Registered for every chart type, before initChartPanel builds the panel. Pre-draw
        // listeners run after measure and layout, when chartLayout has real dimensions.
        OnPreDrawListener preDrawListener = new ViewSizeUpdater(this);
        // 得到VTO
        ViewTreeObserver vto = chartLayout.getViewTreeObserver();
        // 添加OPDL
        vto.addOnPreDrawListener(preDrawListener);

        //  显示图表类型
        initChartPanel();
    }

    /**
     * Commits only when the fragment is not attached yet. removeAllViews drops the views the
     * layout XML put in the title row, and replace installs the fragment in that same container
     * id. commit only queues the transaction, so the fragment view appears once the main thread
     * runs it.
     */
    private void showMarginMarketTop() {
        if (!marginMarketFragment.isAdded()) {
            if (marginMarketFragment != null) {
                titleLayout.removeAllViews();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ll_title_data, marginMarketFragment)
                        .commit();
            }
        }
    }

	/**
	 * Same header swap as showMarginMarketTop, for the HUGUTONG type.
	 */
	private void showHugutongTop() {
        if (!hugutongFragment.isAdded()) {
            if (hugutongFragment != null) {
                titleLayout.removeAllViews();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ll_title_data, hugutongFragment)
                        .commit();
            }
        }
    }

    /**
     * Same header swap as showMarginMarketTop, for the ACCOUNT type.
     */
    private void showAccountTop() {
        if (!accountFragment.isAdded()) {
            if (accountFragment != null) {
                titleLayout.removeAllViews();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ll_title_data, accountFragment)
                        .commit();
            }
        }
    }

    /**
     * Same header swap as showMarginMarketTop, for the MARGIN_STOCK type.
     */
    private void showMarginStockTop() {
        if (!marginStockFragment.isAdded()) {
            if (marginStockFragment != null) {
                titleLayout.removeAllViews();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ll_title_data, marginStockFragment)
                        .commit();
            }
        }
    }

    /**
     * Binds the static header views used by showChartTitle. Only the price types call it, so for
     * other types these fields stay null, apart from closeButton, which is set in their own
     * branch.
     */
    private void initTitleBar() {
        titleText = (TextView) findViewById(R.id.tv_stock_title);
        priceText = (TextView) findViewById(R.id.tv_stock_value);
        volumeText = (TextView) findViewById(R.id.tv_volume);
        timeText = (TextView) findViewById(R.id.tv_stock_time);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new ActivityClickListener(this));
    }

    /**
     * Inflated with a null root, so this layout is not attached to the window here; bindViews
     * receives the inflated root so it can find its child views.
     */
    private void initMinuteTitle() {
        final View mainTitleLayout = getLayoutInflater().inflate(R.layout.trend_chart_minute_floating_title, null);
        minuteTitle = (MinuteFloatingTitle) mainTitleLayout.findViewById(R.id.ll_minute_floating_title);
        minuteTitle.bindViews(mainTitleLayout);
    }

    private void initCandleTitle() {
        final View mainTitleLayout = getLayoutInflater().inflate(R.layout.trend_chart_candle_floating_title, null);
        candleTitle = (CandleFloatingTitle) mainTitleLayout.findViewById(R.id.ll_candle_floating_title);
        candleTitle.bindViews(mainTitleLayout);
    }

    /**
     * The nine labels, in order, match the indices chartTypeToIndex returns: minutes 0, five days
     * 1, three months 2, one, two and five years 3 to 5, then day, week and month candles 6 to 8.
     * Relabelling or reordering them requires changing both places together.
     */
    private void initSlideTabs() {
        final View slideTabsLayout = getLayoutInflater().inflate(
                R.layout.trendchart_slide_tabs, null);
        slideTabs = (TrendChartActivitySlideTabs) slideTabsLayout.findViewById(R.id.slide_tabs);
        String[] tabLabels = new String[]{"分时","五日","3个月","1年","2年","5年","日K","周K","月K"};
        slideTabs.initTabs(TrendChartActivity.this, slideTabsLayout, tabLabels, false);
        slideTabs.setOnSlideTabCheckedChangeListener(new ScrollDelayListener(this));
        topBar.addView(slideTabs);
    }

    /**
     * Types without a chart (none of the cases) return with chartSource null and select no tab.
     */
    private void initChartPanel(){
        // Switching on a null enum throws NullPointerException, so the null case returns early.
        if (chartType == null) {
            return;
        }
        switch (chartType){
            // MINUTES and FIVEDAYS use MinuteChartPanel, whose constructor takes derivativeType
            // before viewCallback, the reverse of the TrendChartPanel order.
            case MINUTES:
                chartSource = new MinuteChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        derivativeType, viewCallback, true, false);
                break;
            case FIVEDAYS:
                chartSource = new MinuteChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        derivativeType, viewCallback, true, false);
                break;
            case ONEMONTH:
                chartSource = new TrendChartPanel(
                    getApplicationContext(), chartLayout, chartType, exchangeType,
                    viewCallback, derivativeType, true, false);
                break;
            case THREEMONTH:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            case SIXMONTH:
            case ONEYEAR:
            case TWOYEAR:
            case FIVEYEAR:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            case MARGIN_MARKET:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            case ACCOUNT:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            case MARGIN_STOCK:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            case HUGUTONG:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            case DAY_K:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            case WEEK_K:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            case MONTH_K:
                chartSource = new TrendChartPanel(
                        getApplicationContext(), chartLayout, chartType, exchangeType,
                        viewCallback,  derivativeType, true, false);
                break;
            default: return;
        }
        // Clears the new panel before any tab is selected.
        chartSource.clear();
        // slideTabs only exists for price types, so a tab is selected only for them.
        if(chartType == ChartType.MINUTES || chartType == ChartType.FIVEDAYS || chartType == ChartType.ONEMONTH || chartType == ChartType.THREEMONTH || chartType == ChartType.SIXMONTH
                || chartType == ChartType.ONEYEAR || chartType == ChartType.TWOYEAR || chartType == ChartType.FIVEYEAR || chartType == ChartType.DAY_K || chartType == ChartType.WEEK_K || chartType == ChartType.MONTH_K) {
            slideTabs.selectTab(chartTypeToIndex(chartType));
        }
    }

    @Override
    protected void onResume() {
        // Marks the page as in the foreground and re-sends the current chart size to GLRenderer on
        // every resume.
        super.onResume();
        Logger2.info(TAG, "tnt__lifeCycle onResume()");
        active = true;
        GLRenderer.setDynamicWindowParams(chartWidth, chartHeight);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.info(TAG, "tnt__lifeCycle onPause()");
        active = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the chart source before the activity is torn down; it is null when no panel was
        // built.
        if(chartSource != null){
            chartSource.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // For example, a back press 300 ms after parseIntent sleeps 300 ms on the main thread, so
        // exit starts near 600 ms. A zero or negative difference skips the sleep.
        long now = System.currentTimeMillis();
        long cast = now - startMillis;
        // Within the first second after opening, wait as long as the page has been open before leaving
        if (cast < 1000 && cast > 0) {
            try {
                Thread.sleep(cast);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // exitPage runs before super.onBackPressed, so the updates are cancelled and the optional
        // details page is started first.
        exitPage();
        super.onBackPressed();
    }

    /**
     * ONEMONTH, SIXMONTH and all non-price types have no tab and fall through to 0, the minutes
     * tab; SIXMONTH, for instance, selects index 0.
     */
    int chartTypeToIndex(TrendChartView.ChartType chartType) {
        switch (chartType) {
            case FIVEDAYS:
                return 1;
            case THREEMONTH:
                return 2;
            case ONEYEAR:
                return 3;
            case TWOYEAR:
                return 4;
            case FIVEYEAR:
                return 5;
            case DAY_K:
                return 6;
            case WEEK_K:
                return 7;
            case MONTH_K:
                return 8;
            case MINUTES:
                return 0;
            default: break;
        }
        return 0;
    }
    
    /**
     * The listener is set before live updates start so the first data is delivered. The updates
     * ask for the minutes after lastTime, the time of the last minute data received.
     */
    final void startRealtimeUpdate() {
    	// The listener and the live update both go through the same TrendChartUpdater singleton
    	// that exitPage later cancels.
    	TrendChartUpdater up = TrendChartUpdater.getInstance();
        RealtimeQuoteCallback tc = new RealtimeQuoteCallback(this);
        up.setChartListener(tc);
    	up.startLiveUpdate(uniqKey, lastTime, chartType);
    }

	/**
	 * Only for ACCOUNT charts, where accountFragment exists. Sends the date, the close as yuan
	 * with its unit, and the net change ratio and ma5 average price with two decimals.
	 */
	public void showAccountMash(Mash mash) {
		Pair<String, String> priceTextPair = ChartTextUtils.formatYuanWithUnit(mash.kline.close);
        accountFragment.refreshData(FormatUtils.formatDateYmd(mash.date), priceTextPair.first+priceTextPair.second, FormatUtils.formatTwoDecimals(mash.kline.netChangeRatio), FormatUtils.formatTwoDecimals(mash.ma5.avgPrice));
	}

    /**
     * Only for MARGIN_MARKET charts. Unlike the account header, it shows the kline's preClose
     * rather than close, next to the date and change ratio.
     */
    public void showMarginMarketMash(Mash mash) {
        Pair<String, String> priceTextPair = ChartTextUtils.formatYuanWithUnit(mash.kline.preClose);
        marginMarketFragment.bindMarketData(FormatUtils.formatDateYmd(mash.date), priceTextPair.first+priceTextPair.second, FormatUtils.formatTwoDecimals(mash.kline.netChangeRatio));
    }

	/**
	 * Only for HUGUTONG charts; the fragment receives the whole Mash unformatted.
	 */
	public void showHugutongMash(Mash mash) {
		hugutongFragment.refreshData(mash);
	}

    /**
     * Only for MARGIN_STOCK charts. It copies the margin fields out of aMash.kline, logs them and
     * forwards them unformatted, together with the name and code read from the Intent.
     */
    public void showMarginStockMash(Mash aMash) {
        Logger2.debug(TAG,"aMash = " + aMash);
        Logger2.debug(TAG,"tnt__ changetype __  66666" );
        String stockName1 = stockName;
        String stockCode1 = stockCode;
        long date = aMash.date;
        long balance_of_financing = aMash.kline.balance_of_financing;
        float updown_percent_for_financing_balance = aMash.kline.updown_percent_for_financing_balance;
        float close_price = aMash.kline.close_price;
        float updown_percent_for_price = aMash.kline.updown_percent_for_price;
        long purchases = aMash.kline.purchases;
        long payments = aMash.kline.payments;
        float balance_of_current_market_value = aMash.kline.balance_of_current_market_value;
        Logger2.debug(TAG, "date = "+date + ", margin = "+balance_of_financing + ", ratio_for_margin = "+updown_percent_for_financing_balance +
                ", shares = "+close_price + ", ratio_for_shares = "+updown_percent_for_price + ", purchases = "+purchases + ", payments = "+payments
                +",ratio_for_balance_of_margin = "+balance_of_current_market_value);

        marginStockFragment.refreshData(
                stockName1,
                stockCode1,
                date,
                balance_of_financing,
                updown_percent_for_financing_balance,
                close_price,
                updown_percent_for_price,
                purchases,
                payments,
                balance_of_current_market_value);
    }

    /**
     * Guarded by finishing. Cancels the header polling and the live chart updates on the
     * TrendChartUpdater singleton, then finishes; onBackPressed calls it.
     */
    public void exitPage(){
        if(!finishing){
            TrendChartUpdater.getInstance().cancelTitleUpdate();
            TrendChartUpdater.getInstance().cancelLiveUpdate();
            Logger2.debug(TAG, "tnt__ stockdetails__ from TrendChartActivity uniq_key = "+uniqKey+
                    " type = "+derivativeType+" code = "+stockCode+" name = "+stockName+ " family = "+familyForDetails);
            // When fromMarginStock is set, the details page is reopened with the same key, type,
            // code, name and family under its own extra names, and the "from" marker is passed on.
            if (fromMarginStock) {
				Intent intent2Main = new Intent(this, StockDetailsActivity.class);
				intent2Main.putExtra("uniq_key", uniqKey);
	            intent2Main.putExtra("DerivativeType", derivativeType);
	            intent2Main.putExtra("code_for_details", stockCode);
	            intent2Main.putExtra("name_for_details", stockName);
	            intent2Main.putExtra("family_for_details", familyForDetails);
	            intent2Main.putExtra("from", "from_market_margin_stock");
	            startActivity(intent2Main);
			}
            finish();
        }
    }
}
