/*
 * Shows the detail page for one security: parseIntent reads the key and the derivativeType from
 * the launching intent, and onCreate then builds the title bar, a pull-to-refresh layout, the
 * chart tabs, the moving-average labels and a chart panel before sending one detail request.
 * derivativeType picks the variant everywhere: 0 gets quote text plus news, notice, margin/fund
 * and company sections; 3 gets a fund top fragment and fewer sections; 4 and 5 get top and bottom
 * fragments. Detail and header requests go to a per-type endpoint, and their replies and errors
 * are handled by listener objects built with this activity. Live updates run through the shared
 * TrendChartUpdater, and exitPage stops them and may reopen the list the user came from.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.selnotix.cwealth.App;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.CompanyInfoAdapter;
import com.selnotix.cwealth.adapter.portfolio.SpecialFocusAdapter;
import com.selnotix.cwealth.bean.portfolio.FundDetailsRaw;
import com.selnotix.cwealth.bean.portfolio.IndexDetailInfoRaw;
import com.selnotix.cwealth.bean.portfolio.News;
import com.selnotix.cwealth.bean.portfolio.Notice;
import com.selnotix.cwealth.bean.portfolio.StockDetails;
import com.selnotix.cwealth.bean.portfolio.StockDetailsRaw;
import com.selnotix.cwealth.bean.portfolio.StockSpecialFocus;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.bean.portfolio.StockStareItemExtras;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.fragment.adapter.StockDetailInfoFragmentPagerAdapter;
import com.selnotix.cwealth.portfolio.data.klinedata.KLinePVDMgr;
import com.selnotix.cwealth.portfolio.fragment.FundDetailTopFragment;
import com.selnotix.cwealth.portfolio.fragment.IndexDetailBottomFragment;
import com.selnotix.cwealth.portfolio.fragment.IndexDetailTopFragment;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.portfolio.graphics.view.ChartDataSource;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.portfolio.graphics.view.MinuteChartPanel;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartActivity;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartPanel;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.portfolio.graphics.widgets.NewsShortList;
import com.selnotix.cwealth.portfolio.graphics.widgets.TrendChartActivitySlideTabs;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.ui.StockBusinessActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.CFListView;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.refreshbase.widget.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the header buttons, the buy and sell bottom tabs and the chart
 * frame; onClick dispatches on the view id.
 */
public class StockDetailsActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = StockDetailsActivity.class.getSimpleName();

	static int maxCount = 100;

	/**
	 * Security key from the "uniq_key" extra. onCreate finishes the activity when it is null, and
	 * it is sent with every request, stare lookup and launched page.
	 */
	String mUniqKey;

	/**
	 * Set to "sh" by parseIntent on every launch and parsed into mStockExchangeType.
	 */
	String exchangeCode;

	String mDetailKey;

	RelativeLayout mLayoutMaLine;

	TextView mTvStaticMa5;
	TextView mTvStaticMa10;
	TextView mTvStaticMa20;

	private LinearLayout mMaShow;

	private TrendChartActivitySlideTabs mSlideTabs;

	/**
	 * Chart type that picks the panel class and the request's "type" parameter; parseIntent sets
	 * MINUTES, so the page always opens on the minute chart.
	 */
	TrendChartView.ChartType mChartType;

	private boolean fromMarketPlate = false;

	/**
	 * Forwarded as "yes_close_price" when the chart frame opens TrendChartActivity.
	 */
	float yesClosePrice;

	/**
	 * From the "DerivativeType" extra, default 0. The values 0, 3, 4 and 5 each select a layout,
	 * endpoint, response class and title-bar setup; other values match none of those branches.
	 */
	int derivativeType;

	private LinearLayout kChartTabLayout;

	private ImageView indicatorImage;

	private TextView stopText;

	private TextView priceText;

	private TextView amountText;

	private TextView percentText;

	private TextView buyPriceVolText;

	private TextView sellPriceVolText;

	private LinearLayout specialFocusLayout;

	NewsShortList mNewsShortList;

	NewsShortList mNoticeShortList;

	private LinearLayout marginTradeAndFundLayout;

	private LinearLayout companyInfoLayout;

	private CFListView companyInfoListView;

	protected ScrollView scrollView;

	private RequestFactory requestManager;

	int statusType;

	String code;

	String stockName;

	/**
	 * stockPrice, stockUpdPercent, stockType and stockUniqKey are filled only by updateStockInfo
	 * and are sent by openStockRemind.
	 */
	private float stockPrice;

	private float stockUpdPercent;

	private int stockType;

	private String stockUniqKey;

	/**
	 * Set by updateStockInfo; while false, both remind buttons do nothing.
	 */
	protected boolean hasStockInfo;

	private String family;

	private ListView specialFocusListView;

	private SpecialFocusAdapter specialFocusAdapter;

	ImageView mImageViewMarginTradeBottomLine;

	ImageView mImageViewFundBottomLine;

	TextView mTextViewContent;

	private RelativeLayout fundLayout;

	private RelativeLayout marginTradeLayout;

	/**
	 * True when the stock view showed the margin text in handleMarginTradeAndFundDisplay, false
	 * when it fell back to the fund text.
	 */
	boolean hasMarginTrade;

	private RelativeLayout bottomLayout;

	private LinearLayout rgBottomLayout;

	private TextView rb2;

	private TextView rb3;

	private ViewPager quotationViewPager;

	ImageView quotationFirstIndicator;

	ImageView quotationSecondIndicator;

	CompanyInfoAdapter companyInfoAdapter;

	private View stockDetailsQuotationAndPlateInfoLayout;

	private View footerLayout;

	PullToRefreshScrollView mScrollView;

	private FrameLayout quotationInfoContainer;

	IndexDetailTopFragment mIndexDetailTopFragment;

	IndexDetailBottomFragment mIndexDetailBottomFragment;

	FundDetailTopFragment mFundDetailTopFragment;

	IndexDetailTopFragment mPlateDetailTopFragment;

	IndexDetailBottomFragment mPlateDetailBottomFragment;

	private LinearLayout belowChartLayout;

	private Toast toast;

	/**
	 * Last details compared against in handleStockAutoUpdate; while it is null, every
	 * changed-field animation runs.
	 */
	StockDetails mDetails;

	/**
	 * Created on the first displayStockDetails call and refreshed with new details on later calls,
	 * so the pager keeps one adapter.
	 */
	private StockDetailInfoFragmentPagerAdapter quotationAdapter;

	/**
	 * Request built by refreshHeaderInfo; it replaces the previous one on each call.
	 */
	private GsonRequest<?> headerRequest;

	/**
	 * Whether mUniqKey is in the user's stare list. It is reread from UserSettingsManager in
	 * onCreate, onResume and at the end of handleStare, and it picks the add or delete icon for
	 * right button 2.
	 */
	private boolean isStared;

	/**
	 * Built by buildStareItem for types 0, 3 and 4; stays null for plates, so the header add
	 * action sends nothing for them.
	 */
	StockStareItem stareItem;

	private GsonRequest<?> stockRequest;

	FrameLayout trendChartOuter;

	LinearLayout chartLayout;

	ImageView mBitmapView;

	/**
	 * Window size handed to GLRenderer in onResume.
	 */
	int mWindowWidthInt;

	int mWindowHeightInt;

	/**
	 * K线数据
	 */
	KLinePVDMgr kLinePvdMgr;

	ChartDataSource chartView;

	TrendChartCallback mChartListener = new TrendChartCallback(this);

	KLineConfig.StockExchangeType mStockExchangeType;

	boolean initialized = false;

	/**
	 * Created in parseIntent; selectTab posts mRefreshRunnable to it.
	 */
	Handler handler;

	private long mStartTime = 0;

	/**
	 * One runnable reused for every tab change; selectTab updates its progress and reposts it.
	 */
	private final TabCallBackRunnable mRefreshRunnable = new TabCallBackRunnable(this);

	/**
	 * Last tab passed to selectTab; onClick maps it back to a chart type for the full chart page.
	 */
	private int currentTabIndex = 0;

	int pageIndex = 0;

	private String indexKey;

	private String rankType;

	private boolean autoRefreshing;

	/**
	 * Cleared before the first detail request and before each manual refresh.
	 */
	boolean mRefreshPending;

	/**
	 * Counts auto-refresh failures in handleError; updateRefreshState shows the header dot once it
	 * reaches 2.
	 */
	int mErrorCount;

	protected boolean pendingFlag;

	/**
	 * fromIndexRank, fromMarketPlate and fromMarketMargin come from the "from" extra and tell
	 * exitPage which list to reopen.
	 */
	private boolean fromIndexRank = false;

	private boolean fromMarketMargin = false;

	private PlateDetailsActivity.Type plateType;

	private View parentView;

	boolean shouldAnimate = true;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The factory builds the detail request later in requestStockDetails.
		requestManager = new RequestFactory<>();
		// Must run first: every later init step branches on derivativeType and mChartType, and the
		// handler and stareItem are created here.
		parseIntent();
		// parseIntent leaves mUniqKey null when the intent, its extras or the key is missing; no
		// request can be built without it.
		if (mUniqKey == null) {
			finish();
			return;
		}
		// Read before initLayout because initTitleBar picks the add or delete icon from it.
		isStared = UserSettingsManager.getInstance().containsStockStare(mUniqKey);
		// Order matters: initLayout creates kChartTabLayout and the detail layout that
		// initSlideTabs and initMaViews look into, and initTrendChart selects a tab on mSlideTabs
		// from initSlideTabs.
		initLayout();
		initSlideTabs();
		initMaViews();
		initTrendChart();
		mRefreshPending = false;
		// false marks a plain load: no rotate animation, and autoRefreshing stays false, so a
		// failure shows no toast.
		requestStockDetails(false);
	}

	/**
	 * Looks up the static MA5, MA10 and MA20 labels inside the detail layout, which initLayout
	 * must already have inflated.
	 */
	private void initMaViews() {
		mLayoutMaLine = (RelativeLayout) stockDetailsQuotationAndPlateInfoLayout
				.findViewById(R.id.candle_static_ma_line_rl);
		mMaShow = (LinearLayout) stockDetailsQuotationAndPlateInfoLayout
				.findViewById(R.id.candle_ma_show);
		mTvStaticMa5 = (TextView) mLayoutMaLine
				.findViewById(R.id.static_ma5_line_tv);
		mTvStaticMa10 = (TextView) mLayoutMaLine
				.findViewById(R.id.static_ma10_line_tv);
		mTvStaticMa20 = (TextView) mLayoutMaLine
				.findViewById(R.id.static_ma20_line_tv);

		// Only the day, week and month K types show the MA row; other types hide the static line
		// layout. Each branch changes only one of the two views, so with the initial MINUTES type
		// mMaShow keeps its layout visibility.
		if (mChartType == TrendChartView.ChartType.DAY_K || mChartType == TrendChartView.ChartType.WEEK_K
				|| mChartType == TrendChartView.ChartType.MONTH_K) {
			mMaShow.setVisibility(View.VISIBLE);
		} else {
			mLayoutMaLine.setVisibility(View.GONE);
		}
	}

	@SuppressLint("InflateParams")
	private void initLayout() {
		// initTitleBar reads isStared, which onCreate sets before calling this method.
		initTitleBar();
		parentView = getLayoutInflater().inflate(
				R.layout.activity_stock_detail_parent, null);
		mScrollView = (PullToRefreshScrollView) parentView
				.findViewById(R.id.ptr_stock_detail);
		bottomLayout = (RelativeLayout) parentView
				.findViewById(R.id.rl_tabs);
		rgBottomLayout = (LinearLayout) bottomLayout
				.findViewById(R.id.rg_bottom_tab);
		rb2 = (TextView) parentView
				.findViewById(R.id.rb_tab2);
		rb3 = (TextView) parentView
				.findViewById(R.id.rb_tab3);
		setupBottomTabs();

		// The detail layout goes inside the refreshable ScrollView, so pulling it down fires the
		// listener set in initRefreshScrollView.
		scrollView = (ScrollView) mScrollView.getRefreshableView();
		stockDetailsQuotationAndPlateInfoLayout = getLayoutInflater().inflate(
				R.layout.activity_stock_details, null, false);
		scrollView.addView(stockDetailsQuotationAndPlateInfoLayout);
		// rootLayout is inherited from BaseActivity and receives the whole tree.
		rootLayout.addView(parentView);
		initRefreshScrollView();
		// The fund, index and plate top fragments are placed into this same container id.
		quotationInfoContainer = (FrameLayout)stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.fl_stock_details_base_info);
		initQuotationViews();

		belowChartLayout = (LinearLayout)stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.ll_below_chart_part);
		belowChartLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		trendChartOuter = (FrameLayout) stockDetailsQuotationAndPlateInfoLayout
				.findViewById(R.id.LayoutTrendChartOuter);
		// A tap on the chart frame reaches onClick, which opens the full chart page for the
		// current tab.
		trendChartOuter.setOnClickListener(this);

		chartLayout = (LinearLayout)stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.ll_chart_layout);

		mBitmapView = (ImageView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.iv_bitmap);

		kChartTabLayout = (LinearLayout) stockDetailsQuotationAndPlateInfoLayout
				.findViewById(R.id.ll_kchart_tab);
		// The pre-draw listener is built with this activity and is called before each draw of the
		// chart frame.
		trendChartOuter.getViewTreeObserver().addOnPreDrawListener(new ChartPreDrawListener(this));
		// 0: stock, 4: index, 3: fund, 5: industry plate
		if(derivativeType == 0) {
			// Stock variant: it inflates the special focus list, news and notice lists, the
			// margin/fund switcher, company info and footer, then adds them below the chart.
			specialFocusLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.stock_details_special_focus, null);
			specialFocusListView = (ListView) specialFocusLayout
					.findViewById(R.id.lv_special_focus);
			View newsParentView = getLayoutInflater().inflate(R.layout.news_short_list,null);
			mNewsShortList = (NewsShortList)newsParentView.findViewById(R.id.news_layout);
			View noticeParentView = getLayoutInflater().inflate(R.layout.news_short_list,null);
			mNoticeShortList = (NewsShortList)noticeParentView.findViewById(R.id.news_layout);
			marginTradeAndFundLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.stock_details_margin_trade_and_fund, null);
			marginTradeLayout = (RelativeLayout) marginTradeAndFundLayout
					.findViewById(R.id.rl_tab_margin_trade);
			fundLayout = (RelativeLayout) marginTradeAndFundLayout
					.findViewById(R.id.rl_tab_fund);
			mImageViewMarginTradeBottomLine = (ImageView) marginTradeAndFundLayout
					.findViewById(R.id.iv_margin_trade_bottom_line);
			mImageViewFundBottomLine = (ImageView) marginTradeAndFundLayout
					.findViewById(R.id.iv_fund_bottom_line);
			mTextViewContent = (TextView) marginTradeAndFundLayout
					.findViewById(R.id.tv_content);
			companyInfoLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.layout_company_info, null);
			companyInfoListView = (CFListView) companyInfoLayout
					.findViewById(R.id.lv_company_info);
			companyInfoAdapter = new CompanyInfoAdapter(this);
			companyInfoListView.setAdapter(companyInfoAdapter);
			companyInfoListView.setFocusable(false);
			// Company info rows are handled by a listener built with this activity;
			// setFocusable(false) stops the list from taking focus inside the scroll view.
			companyInfoListView.setOnItemClickListener(new CompanyInfoItemClickListener(this));
			footerLayout = getLayoutInflater().inflate(R.layout.footer, null);
			// Needs every section inflated above, since it adds them all to belowChartLayout.
			layoutWithSpecialFocus();

		}else if(derivativeType == 4){
			// Index variant: the top fragment replaces the base info container and the bottom
			// fragment replaces belowChartLayout, so none of the stock sections exist.
			mIndexDetailTopFragment = new IndexDetailTopFragment();
			showIndexDetailTopFragment();
			mIndexDetailBottomFragment = new IndexDetailBottomFragment(null, mUniqKey);
			showIndexDetailBottomFragment();
		} else if(derivativeType == 3){
			// Fund variant: it has a notice list and the margin/fund switcher but no news or
			// company info; layoutWithoutSpecialFocus hides the switcher until
			// handleMarginTradeAndFundDisplay shows it.
			mFundDetailTopFragment = new FundDetailTopFragment(null);
			showFundDetailTopFragment();

			specialFocusLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.stock_details_special_focus, null);
			specialFocusListView = (ListView) specialFocusLayout
					.findViewById(R.id.lv_special_focus);

			View noticeParentView = getLayoutInflater().inflate(R.layout.news_short_list,null);
			mNoticeShortList = (NewsShortList)noticeParentView.findViewById(R.id.news_layout);

			marginTradeAndFundLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.stock_details_margin_trade_and_fund, null);
			marginTradeLayout = (RelativeLayout) marginTradeAndFundLayout
					.findViewById(R.id.rl_tab_margin_trade);
			fundLayout = (RelativeLayout) marginTradeAndFundLayout
					.findViewById(R.id.rl_tab_fund);
			mImageViewMarginTradeBottomLine = (ImageView) marginTradeAndFundLayout
					.findViewById(R.id.iv_margin_trade_bottom_line);
			mImageViewFundBottomLine = (ImageView) marginTradeAndFundLayout
					.findViewById(R.id.iv_fund_bottom_line);
			mTextViewContent = (TextView) marginTradeAndFundLayout
					.findViewById(R.id.tv_content);
			footerLayout = getLayoutInflater().inflate(R.layout.footer, null);
			layoutWithoutSpecialFocus();
		}else if(derivativeType == 5){
			// Plate variant reuses the index fragment classes in the same two containers.
			mPlateDetailTopFragment = new IndexDetailTopFragment();
			showPlateDetailTopFragment();
			mPlateDetailBottomFragment = new IndexDetailBottomFragment(null,mUniqKey);
			showPlateDetailBottomFragment();
		}
	}

	/**
	 * Opens StockBusinessActivity with exactly one of "straight_to_buy" or "straight_to_sell",
	 * holding the type string itself. Any type other than "straight_buy" counts as a sell; e.g.
	 * "straight_sell" from the third bottom tab sets "straight_to_sell".
	 */
	protected void openTrade(String type) {
		Intent intent = new Intent(this, StockBusinessActivity.class);

		if (TextUtils.equals("straight_buy", type)) {
			intent.putExtra("straight_to_buy", type);
		} else
			intent.putExtra("straight_to_sell", type);
		intent.putExtra("uniq_key", mUniqKey);
		startActivity(intent);
	}

	/**
	 * The isAdded check keeps a repeat call from replacing the fragment again; removeAllViews
	 * clears the container's inflated views before the fragment fills it.
	 */
	private void showFundDetailTopFragment() {
		if (!mFundDetailTopFragment.isAdded()) {
			quotationInfoContainer.removeAllViews();
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fl_stock_details_base_info, mFundDetailTopFragment)
					.commit();
		}
	}


	private void initRefreshScrollView() {
		mScrollView.setOnRefreshListener(new ScrollViewRefreshListener(this));
	}

	/**
	 * Only type 0 binds the quote text views and the pager; the other types leave these fields
	 * null.
	 */
	private void initQuotationViews() {
		if(derivativeType == 0) {
			indicatorImage = (ImageView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.iv_indicator);
			stopText = (TextView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.tv_stock_stop);
			priceText = (TextView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.tv_price);
			amountText = (TextView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.tv_amount);
			percentText = (TextView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.tv_percent);
			buyPriceVolText = (TextView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.tv_buy_price_vol);
			sellPriceVolText = (TextView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.tv_sell_price_vol);
			quotationViewPager = (ViewPager) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.vp_stock_base_info);
			quotationFirstIndicator = (ImageView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.iv_first_indicator);
			quotationSecondIndicator = (ImageView) stockDetailsQuotationAndPlateInfoLayout.findViewById(R.id.iv_second_indicator);
			// Page changes go to a listener built with this activity, next to the two page
			// indicator images.
			quotationViewPager.setOnPageChangeListener(new PageIndicatorListener(this));
		}else if(derivativeType == 4){
			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Logger2.info(TAG, "tnt__lifeCycle onResume()");
		GLRenderer.setStaticWindowParams(mWindowWidthInt, mWindowHeightInt);
		isStared = UserSettingsManager.getInstance().containsStockStare(mUniqKey);
		Logger2.info(TAG, "xwy mIsStared=" + isStared);
		if (isStared){
			header.setRightButton2(R.drawable.delete_portfolio_bt_selector_bg_detail);
		} else if (derivativeType != 5) {
			header.setRightButton2(R.drawable.add_portfolio_bt_selector_bg_detail);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger2.info(TAG, "tnt__lifeCycle onPause()");
	}

	/**
	 * Reads the launch parameters into fields. With no intent or no extras it restarts the main
	 * activity and returns early, which leaves mUniqKey null so onCreate finishes.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		Bundle b = intent.getExtras();
		if (b == null) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		mUniqKey = b.getString("uniq_key");
		exchangeCode = "sh";
		mChartType = TrendChartView.ChartType.MINUTES;
		// The type, family, code, name and status extras are read through the intent getters,
		// which read the same extras as the bundle b.
		derivativeType = intent.getIntExtra("DerivativeType", 0);
		family = intent.getStringExtra("family_for_details");
		code = intent.getStringExtra("code_for_details");
		stockName = intent.getStringExtra("name_for_details");
		statusType = intent.getIntExtra("StatusType",
				0);
		// The handler is created here, so selectTab can post to it only after parseIntent has run.
		handler = new Handler();
		mStartTime = System.currentTimeMillis();
		// Only mUniqKey can be null here, because exchangeCode was just assigned.
		if (mUniqKey == null || exchangeCode == null) {
			Logger2.info(TAG, "param is null");
			finish();
			return;
		}
		// Parses the fixed "sh" code into the exchange type passed to each chart panel.
		mStockExchangeType = KLineConfig.parseExchangeType(exchangeCode);
		// Bundle.getSerializable returns null when "type" is missing, so plateType may be null.
		plateType = (PlateDetailsActivity.Type)b.getSerializable("type");
		rankType = b.getString("rank_type");
		indexKey = b.getString("index_key");
		String from = b.getString("from");
		// "from" holds one string. The rank flag works for any type, the plate flag only with type
		// 5 and the margin flag only with types 0 and 3, so at most one flag is set.
		if ("from_index_rank".equals(from)){
			fromIndexRank = true;
		}
		if (derivativeType == 5 && "from_market_plate".equals(from)){
			fromMarketPlate = true;
		}
		if ((derivativeType == 3 || derivativeType == 0) && "from_market_margin_stock".equals(from)){
			fromMarketMargin = true;
		}
		// Needs code, stockName, family and derivativeType, which are all read above.
		buildStareItem();
	}

	/**
	 * Maps a chart type to its slide tab, in the label order from initSlideTabs; e.g. WEEK_K gives
	 * 4. ONEMONTH, SIXMONTH and any other type fall back to 0.
	 */
	private int chartTypeToIndex(TrendChartView.ChartType chartType) {
		int curIdx = 0;
		switch (chartType) {
			case MINUTES:
				curIdx = 0;
				break;
			case FIVEDAYS:
				curIdx = 1;
				break;
			case THREEMONTH:
				curIdx = 2;
				break;
			case DAY_K:
				curIdx = 3;
				break;
			case WEEK_K:
				curIdx = 4;
				break;
			case MONTH_K:
				curIdx = 5;
				break;
		}
		return curIdx;
	}


	/**
	 * Creates the K-line data manager and the chart panel for mChartType inside chartLayout.
	 * Minute and five-day charts use MinuteChartPanel and the others use TrendChartPanel; the two
	 * constructors take mChartListener and derivativeType in opposite order.
	 */
	private void initTrendChart() {
		Logger2.info(TAG, "----initTrendChart mBitmapView.setImageDrawable----");
		// The frame starts disabled, so the click listener from initLayout does not fire until the
		// frame is enabled.
		trendChartOuter.setEnabled(false);

		kLinePvdMgr = new KLinePVDMgr(new KLineDrawCallback(this));
		Logger2.info(TAG, "initTrendChart::mChart = " + chartLayout + " mChartType = "
						+ mChartType + " mStockExchangeType = "
						+ mStockExchangeType + " mDerivativeType = "
						+ derivativeType);
		switch (mChartType) {
			case MINUTES:
				chartView = new MinuteChartPanel(
						getApplicationContext(), chartLayout, mChartType,
						mStockExchangeType, derivativeType, mChartListener, false,
						true);
				break;
			case FIVEDAYS:
				chartView = new MinuteChartPanel(
						getApplicationContext(), chartLayout, mChartType,
						mStockExchangeType, derivativeType, mChartListener, false,
						true);
				break;
			case THREEMONTH:
				chartView = new TrendChartPanel(
						getApplicationContext(), chartLayout, mChartType,
						mStockExchangeType, mChartListener, derivativeType,
						false, true);
				break;
			case DAY_K:
				chartView = new TrendChartPanel(
						getApplicationContext(), chartLayout, mChartType,
						mStockExchangeType, mChartListener, derivativeType, false,
						true);
				break;
			case WEEK_K:
				chartView = new TrendChartPanel(
						getApplicationContext(), chartLayout, mChartType,
						mStockExchangeType, mChartListener, derivativeType,
						false, true);
				break;
			case MONTH_K:
				chartView = new TrendChartPanel(
						getApplicationContext(), chartLayout, mChartType,
						mStockExchangeType, mChartListener, derivativeType,
						false, true);
				break;
			case ONEMONTH:
				chartView = new TrendChartPanel(
						getApplicationContext(), chartLayout, mChartType,
						mStockExchangeType, mChartListener, derivativeType, false,
						true);
				break;
			case SIXMONTH:
				chartView = new TrendChartPanel(
						getApplicationContext(), chartLayout, mChartType,
						mStockExchangeType, mChartListener, derivativeType, false,
						true);
				break;
			// Any other chart type returns before clear and tab selection, which leaves chartView
			// null.
			default:
				return;
		}
		chartView.clear();
		// Needs mSlideTabs, so initSlideTabs must already have run.
		mSlideTabs.selectTab(chartTypeToIndex(mChartType));
	}

	@SuppressLint("InflateParams")
	private void initSlideTabs() {
		View parent = getLayoutInflater().inflate(
				R.layout.trendchart_slide_tabs, null);
		mSlideTabs = (TrendChartActivitySlideTabs) parent
				.findViewById(R.id.slide_tabs);
		mSlideTabs
				.initTabs(
						this,
						parent,
						new String[] { "分时", "五日", "3个月", "日K", "周K", "月K" },
						true);
		mSlideTabs.setOnSlideTabCheckedChangeListener(new StockDetailsCheckListener(this));
		kChartTabLayout.addView(mSlideTabs);
	}

	/**
	 * Removing the pending callback before reposting keeps at most one run queued: tapping tab 3
	 * and then tab 5 before the looper runs gives one run with progress 5.
	 */
	void selectTab(int index) {
		currentTabIndex = index;
		handler.removeCallbacks(mRefreshRunnable);
		mRefreshRunnable.setProgress(index);
		handler.postDelayed(mRefreshRunnable, 0);
	}

	/**
	 * 请求股票详情数据
	 */
	void requestStockDetails(boolean isAutoRefresh) {
		// handleError reads autoRefreshing later to decide whether a failure shows a toast.
		autoRefreshing = isAutoRefresh;
		if (autoRefreshing) {
			startRefreshAnimation();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "detail");
		params.put("uniq_key", mUniqKey);
		// Maps the chart type to the "type" parameter; e.g. DAY_K sends "dayk". A type with no
		// mapping sends no "type".
		if (mChartType == TrendChartView.ChartType.MINUTES) {
			params.put("type", "hour");
		} else if (mChartType == TrendChartView.ChartType.FIVEDAYS) {
			params.put("type", "fiveday");
		} else if (mChartType == TrendChartView.ChartType.ONEMONTH) {
			params.put("type", "onemonth");
		} else if (mChartType == TrendChartView.ChartType.THREEMONTH) {
			params.put("type", "threemonth");
		} else if (mChartType == TrendChartView.ChartType.SIXMONTH) {
			params.put("type", "sixmonth");
		} else if (mChartType == TrendChartView.ChartType.DAY_K) {
			params.put("type", "dayk");
		} else if (mChartType == TrendChartView.ChartType.WEEK_K) {
			params.put("type", "weekk");
		} else if (mChartType == TrendChartView.ChartType.MONTH_K) {
			params.put("type", "monthk");
		}
		String url = null;
		// Each derivativeType has its own endpoint; stock adds "v" = "2", index adds "v" = "1",
		// and fund and plate send no version.
		if (derivativeType == 0) {
			params.put("v", "2");
			url = CommonUtils.buildUrlWithParams("http://data.example/stock_detail.json.php", params);
		} else if (derivativeType == 4) {
			params.put("v", "1");
			url = CommonUtils.buildUrlWithParams("http://data.example/stock_index.json.php", params);
		} else if (derivativeType == 3) {
			url = CommonUtils.buildUrlWithParams("http://data.example/stock_fund.json.php", params);
		} else if (derivativeType == 5) {
			url = CommonUtils.buildUrlWithParams("http://data.example/industry.json.php", params);
		}
		Logger2.info(TAG, "requestStockDetails::url = " + url);
		// The reply class follows the type. Plates reuse IndexDetailInfoRaw with their own
		// callback, and every callback here is built with fromCache false.
		if (derivativeType == 0) {
			stockRequest = requestManager.
					createRequest(url, StockDetailsRaw.class, stockDetailsCallback(false), createErrorListener(false), TAG +
							"STOCK_ALL");
		} else if (derivativeType == 4) {
			stockRequest = requestManager.
					createRequest(url, IndexDetailInfoRaw.class, indexDetailsCallback(false), createErrorListener(false), TAG +
							"INDEX_ALL");
		} else if (derivativeType == 3){
			stockRequest = requestManager.
					createRequest(url, FundDetailsRaw.class, fundDetailsCallback(false), createErrorListener(false), TAG +
							"FUND_ALL");
		} else if (derivativeType == 5){
			stockRequest = requestManager.
					createRequest(url, IndexDetailInfoRaw.class, plateDetailsCallback(false), createErrorListener(false), TAG +
							"PLATE_ALL");
		}
		Logger2.debug(TAG, "");
		// Handed to the inherited bindRequest together with the tag built above.
		bindRequest(stockRequest);
	}

	void setLastUpdated(String lastUpdated) {
		// The label is set only when the pull-to-refresh header layout exists.
		if (mScrollView.getHeaderLoadingLayout() != null) {
			mScrollView.getHeaderLoadingLayout()
					.setLastUpdatedLabel(lastUpdated);
		}
	}

	/**
	 * The factories here and below wrap a listener built with this activity and the flag.
	 * refreshHeaderInfo passes its auto-refresh flag into fromCache, and requestStockDetails
	 * passes false.
	 */
	private CacheAwareCallback<IndexDetailInfoRaw> plateDetailsCallback(
			boolean fromCache) {
		return new PlateDetailResponseListener(this, fromCache);
	}

	private CacheAwareCallback<IndexDetailInfoRaw> indexDetailsCallback(
			boolean fromCache) {
		return new IndexDetailResponseListener(this, fromCache);
	}

	private CacheAwareCallback<FundDetailsRaw> fundDetailsCallback(
			boolean fromCache) {
		return new FundDetailResponseListener(this, fromCache);
	}

	private void showPlateDetailTopFragment() {
		if (!mPlateDetailTopFragment.isAdded()) {
			quotationInfoContainer.removeAllViews();
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fl_stock_details_base_info, mPlateDetailTopFragment)
					.commit();
		}
	}

	private void showPlateDetailBottomFragment() {
		// Bottom fragments replace ll_below_chart_part, the same view held in belowChartLayout.
		if (!mPlateDetailBottomFragment.isAdded()) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.ll_below_chart_part, mPlateDetailBottomFragment)
					.commit();
		}
	}
	private void showIndexDetailTopFragment() {
		if (!mIndexDetailTopFragment.isAdded()) {
			quotationInfoContainer.removeAllViews();
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fl_stock_details_base_info, mIndexDetailTopFragment)
					.commit();
		}
	}

	private void showIndexDetailBottomFragment() {
		if (!mIndexDetailBottomFragment.isAdded()) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.ll_below_chart_part, mIndexDetailBottomFragment)
					.commit();
		}
	}

	protected Response.ErrorListener createErrorListener(final boolean isAuto) {
		return new StockDetailErrorListener(this, isAuto);
	}

	/**
	 * Shows the header dot from the second counted failure on; e.g. count 1 hides it and count 2
	 * shows it.
	 */
	void updateRefreshState(int count) {
		if (count >= 2)
			header.showWhiteDot();
		else
			header.hideWhiteDot();
	}

	private CacheAwareCallback<StockDetailsRaw> stockDetailsCallback(boolean fromCache) {
		return new StockDetailsCallback(this, fromCache);
	}

	/**
	 * Compares price, change and percent with mDetails through their two-decimal strings, so
	 * values that format alike, e.g. both "12.30", do not animate. Each changed field gets its own
	 * two-step animator set on its text view, with a listener given the new details.
	 */
	protected void handleStockAutoUpdate(StockDetails stockDetails) {
		Logger2.info(TAG, "-----------handleStockAutoUpdate-----------");
		if (stockDetails != null) {
			boolean anim1 = false;
			boolean anim2 = false;
			boolean anim3 = false;
			if(mDetails != null) {
				if(FormatUtils.formatTwoDecimals(mDetails.price).equals(FormatUtils.formatTwoDecimals(stockDetails.price))) {
					anim1 = false;
				}else {
					anim1 = true;
				}
				if(FormatUtils.formatTwoDecimals(mDetails.updown_price).equals(FormatUtils.formatTwoDecimals(stockDetails.updown_price))) {
					anim2 = false;
				}else {
					anim2 = true;
				}
				if(FormatUtils.formatTwoDecimals(mDetails.updown_percent).equals(FormatUtils.formatTwoDecimals(stockDetails.updown_percent))) {
					anim3 = false;
				}else {
					anim3 = true;
				}
			}else {
				anim1 = true;
				anim2 = true;
				anim3 = true;
			}
			if(anim1) {
				AnimatorSet anim_set = new AnimatorSet();
				ObjectAnimator anim_1 = (ObjectAnimator) AnimatorInflater
								.loadAnimator(this,
										R.animator.text_change_obj_anim_1);
				ObjectAnimator anim_2 = (ObjectAnimator) AnimatorInflater
								.loadAnimator(this,
										R.animator.text_change_obj_anim_2);
				anim_set.addListener(new PriceChangeListener(this,stockDetails));
				// anim_2 starts after anim_1 ends, and setTarget on the set applies that text view
				// to both child animators.
				anim_set.play(anim_2).after(anim_1);
				anim_set.setTarget(priceText);
				anim_set.start();
				Logger2.info(TAG, "------------item 1 changed----------");
			}
			if(anim2) {
				AnimatorSet anim_set = new AnimatorSet();
				ObjectAnimator anim_1 = (ObjectAnimator) AnimatorInflater
								.loadAnimator(this,
										R.animator.text_change_obj_anim_1);
				ObjectAnimator anim_2 = (ObjectAnimator) AnimatorInflater
								.loadAnimator(this,
										R.animator.text_change_obj_anim_2);
				anim_set.addListener(new VolumeChangeListener(this,stockDetails));
				anim_set.play(anim_2).after(anim_1);
				anim_set.setTarget(amountText);
				anim_set.start();
				Logger2.info(TAG, "------------item 2 changed----------");
			}
			if(anim3) {
				AnimatorSet anim_set = new AnimatorSet();
				ObjectAnimator anim_1 = (ObjectAnimator) AnimatorInflater
								.loadAnimator(this,
										R.animator.text_change_obj_anim_1);
				ObjectAnimator anim_2 = (ObjectAnimator) AnimatorInflater
								.loadAnimator(this,
										R.animator.text_change_obj_anim_2);
				anim_set.addListener(new PercentChangeListener(this,stockDetails));
				anim_set.play(anim_2).after(anim_1);
				anim_set.setTarget(percentText);
				anim_set.start();
				Logger2.info(TAG, "------------item 3 changed----------");
			}
			// The direct redraw happens only when nothing changed; when any field animates,
			// displayStockDetails is not called here.
			if(!anim1&&!anim2&&!anim3) {
				displayStockDetails(stockDetails);
			}
		}

	}

	/**
	 * toast2 is the auto-refresh flag, as the log labels it. Auto failures raise mErrorCount and
	 * update the dot. A failure that is not auto shows a toast only when the last
	 * requestStockDetails call was an auto refresh; e.g. the refresh button sets autoRefreshing
	 * true, so a failed manual refresh shows the toast.
	 */
	final void handleError(final boolean toast2) {
		if (toast2) {
			mErrorCount++;
			updateRefreshState(mErrorCount);
		}
		Logger2.info(TAG, "handleError::isAutoRefresh = " + toast2
						+ " mErrorCount = " + mErrorCount);
		if (!toast2 && autoRefreshing) {
			toast = CFToast.makeText(this,
					getString(R.string.update_failed), Toast.LENGTH_SHORT,
					CFToast.Status.Failed, CommonUtils.formatTimeOnly(System
							.currentTimeMillis()), 0);
			toast.show();
		}
		onLoadFinished();
		// Both paths end the pull-down refresh as failed.
		mScrollView.onPullDownRefreshComplete(false);
	}

	void showSpecialFocus(final List<StockSpecialFocus> specialFocus) {
		// A null or empty list leaves the section as the layout methods set it, which is GONE.
		// Each non-empty call builds a new adapter and item listener for the given list.
		if (specialFocus != null && specialFocus.size() != 0) {
			specialFocusLayout.setVisibility(View.VISIBLE);
			specialFocusAdapter = new SpecialFocusAdapter(this,
					specialFocus);
			specialFocusListView.setAdapter(specialFocusAdapter);
			specialFocusListView.setOnItemClickListener(new SpecialFocusItemClickListener(this,specialFocus));
		}

	}


	void showNews(NewsShortList newsShortList,List<News> newsList) {

		// The list view is passed both as the receiver and as an argument, along with mUniqKey.
		newsShortList.bindNews(this,mUniqKey,newsShortList,newsList);
	}

	final void showNotices(NewsShortList noticeShortList,List<Notice> noticeList) {
		noticeShortList.bindNotices(this, mUniqKey, noticeShortList, noticeList);
	}
	/**
	 * Appends "(查看)" to the text, colours the last 4 characters blue and the rest dark gray; e.g.
	 * bdzh "AB" gives "AB(查看)", length 6, gray 0 to 2 and blue 2 to 6.
	 */
	void handleMarginTradeAndFundDisplay(String bdzh,String jjzg) {
		// Fund variant: the section appears only when bdzh is non-null, with the fund tab hidden.
		// Otherwise it stays GONE from layoutWithoutSpecialFocus.
		if (derivativeType == 3){
			if (bdzh != null){
				marginTradeAndFundLayout.setVisibility(View.VISIBLE);
				fundLayout.setVisibility(View.GONE);
				SpannableString spannableString_marginTrade = new SpannableString(bdzh+"(查看)");
				int length = spannableString_marginTrade.length();
				spannableString_marginTrade.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_gray)), 0, length-4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString_marginTrade.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), length-4, length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextViewContent.setText(spannableString_marginTrade);
				mTextViewContent.setOnClickListener(new MarginTradeLinkClickListener(this));
			}
		}else if (derivativeType == 0){
			// Stock variant: the fund string is built first because the fund tab listener needs it
			// when margin text exists.
			SpannableString spannableString_fund = new SpannableString(jjzg + "(查看)");
			int length = spannableString_fund.length();
			spannableString_fund.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_gray)), 0,length-4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString_fund.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), length-4, length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// With margin text, the margin tab shows and the content starts on the margin text;
			// the tab listeners get the prepared strings. Without it, the margin tab hides, the
			// fund underline shows and the content shows the fund text.
			if (bdzh != null){
				Logger2.debug(TAG,"handleMarginTradeAndFundDisplay 有融资融券");
				marginTradeLayout.setVisibility(View.VISIBLE);
				SpannableString spannableString_marginTrade = new SpannableString(bdzh+"(查看)");
				int length2 = spannableString_marginTrade.length();
				spannableString_marginTrade.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_gray)), 0, length2-4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString_marginTrade.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), length2-4, length2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextViewContent.setText(spannableString_marginTrade);
				hasMarginTrade = true;
				marginTradeLayout.setOnClickListener(new MarginTradeClickListener(this,spannableString_marginTrade));
				fundLayout.setOnClickListener(new FundClickListener(this,spannableString_fund));
			}else {
				marginTradeLayout.setVisibility(View.GONE);
				mImageViewFundBottomLine.setVisibility(View.VISIBLE);
				mTextViewContent.setText(spannableString_fund);
				hasMarginTrade = false;
				Logger2.debug(TAG, "handleMarginTradeAndFundDisplay 没有融资融券");
			}
			mTextViewContent.setOnClickListener(new ContentClickListener(this));
		}
	}

	/**
	 * Adds the stock sections in order: special focus, news, notices, margin/fund, company info,
	 * footer. One LayoutParams object, taken from belowChartLayout and given a 10 dp top margin,
	 * goes to three of them; special focus starts hidden until showSpecialFocus has data.
	 */
	private void layoutWithSpecialFocus(){
		belowChartLayout.removeAllViews();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)belowChartLayout.getLayoutParams();
		params.setMargins(0, DensityUtil.dip2px(StockDetailsActivity.this,10.0f),0,0);
		specialFocusLayout.setVisibility(View.GONE);
		belowChartLayout.addView(specialFocusLayout);
		belowChartLayout.addView(mNewsShortList);
		belowChartLayout.addView(mNoticeShortList,params);
		belowChartLayout.addView(marginTradeAndFundLayout,params);
		belowChartLayout.addView(companyInfoLayout,params);
		belowChartLayout.addView(footerLayout);
	}
	/**
	 * Fund order: hidden special focus, notices, the hidden margin/fund switcher, footer.
	 */
	private void layoutWithoutSpecialFocus(){
		belowChartLayout.removeAllViews();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)belowChartLayout.getLayoutParams();
		params.setMargins(0, DensityUtil.dip2px(StockDetailsActivity.this,10.0f),0,0);
		specialFocusLayout.setVisibility(View.GONE);
		belowChartLayout.addView(specialFocusLayout);
		belowChartLayout.addView(mNoticeShortList);
		marginTradeAndFundLayout.setVisibility(View.GONE);
		belowChartLayout.addView(marginTradeAndFundLayout,params);
		belowChartLayout.addView(footerLayout);
	}
	/**
	 * Writes the title as name(code), then price, change, percent and the best bid and ask lines
	 * into the type 0 quote views. A non-zero status shows the stop label, greys everything and
	 * zeroes the price margin.
	 */
	void displayStockDetails(StockDetails details) {
		header.setTitle(details.name + "(" + details.code + ")");
		if (details.status != 0.0f) {
			indicatorImage.setVisibility(View.GONE);
			stopText.setVisibility(View.VISIBLE);
			priceText.setTextColor(getResources().getColor(R.color.dark_gray));
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)priceText.getLayoutParams();
			params.setMargins(0,0,0,0);
			priceText.setLayoutParams(params);
			amountText.setTextColor(getResources().getColor(R.color.dark_gray));
			percentText.setTextColor(getResources().getColor(R.color.dark_gray));
		} else if (details.status == 0.0f) {
			indicatorImage.setVisibility(View.GONE);
			stopText.setVisibility(View.GONE);
			priceText.setTextColor(getResources().getColor(R.color.dark_gray));
			// updown_price of exactly 0 counts as up, so an unchanged price gets the up colour.
			if (details.updown_price >= 0) {
				priceText.setTextColor(getResources().getColor(R.color.up_color));
				amountText.setTextColor(getResources().getColor(R.color.up_color));
				percentText.setTextColor(getResources().getColor(R.color.up_color));
			} else {
				priceText.setTextColor(getResources().getColor(R.color.down_color));
				amountText.setTextColor(getResources().getColor(R.color.down_color));
				percentText.setTextColor(getResources().getColor(R.color.down_color));
			}
		}

		priceText.setText(FormatUtils.formatTwoDecimals(details.price));
		amountText.setText(FormatUtils.formatWithSign(details.updown_price));
		percentText.setText(FormatUtils.formatWithSign(details.updown_percent)+"%");
		// Volumes are formatted with exchange type A and derivativeType, giving a number and a
		// unit joined after "×", e.g. "9.87×" then both strings.
		Pair<String, String> buybl = ChartTextUtils.formatVolumeWithUnit(KLineConfig.StockExchangeType.A,derivativeType,details.bidvol1);
		buyPriceVolText.setText(FormatUtils.formatTwoDecimals(details.bid1)+"×"+buybl.first+buybl.second);
		Pair<String, String> selbl = ChartTextUtils.formatVolumeWithUnit(KLineConfig.StockExchangeType.A,derivativeType,details.askvol1);
		sellPriceVolText.setText(FormatUtils.formatTwoDecimals(details.ask1)+"×"+selbl.first+selbl.second);

		if (quotationAdapter == null){
			quotationAdapter = new StockDetailInfoFragmentPagerAdapter(StockDetailsActivity.this, getSupportFragmentManager(), details);
			quotationViewPager.setAdapter(quotationAdapter);
		}else{
			quotationAdapter.refreshData(details);
		}
	}

	private void setupBottomTabs() {
		// Only the SIMULATION app type shows the bottom tab group, and not for plates or indexes;
		// the buy and sell listeners are attached only in that case.
		if (AppConstants.appType == App.AppType.SIMULATION) {
			if (derivativeType == 5
					|| derivativeType == 4) {
				// 板块和指数隐藏
				rgBottomLayout.setVisibility(View.GONE);
			}else {
				rgBottomLayout.setVisibility(View.VISIBLE);
				rb2.setOnClickListener(this);
				rb3.setOnClickListener(this);
			}
		} else {
			rgBottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * In every path the refresh, back and remind buttons get listeners and the title is cleared
	 * until details arrive. Plates hide the stare button in both plate branches; the other types
	 * pick the add or delete icon from isStared. SIMULATION stocks and funds also make buttons 2
	 * and 3 visible.
	 */
	private void initTitleBar() {
		if (AppConstants.appType == App.AppType.SIMULATION) {
			if (derivativeType != 5 && derivativeType != 4) {
				header.getRightButton2().setVisibility(View.VISIBLE);
				header.getRightButton3().setVisibility(View.VISIBLE);
				if ( ! isStared ){
					header.setRightButton2(R.drawable.add_portfolio_bt_selector_bg_detail);
				}else{
					header.setRightButton2(R.drawable.delete_portfolio_bt_selector_bg_detail);
				}
				header.getRightButton2().setOnClickListener(this);
				Drawable drawable = getResources().getDrawable(R.drawable.stock_remind_icon_selector);
				header.setRightButton3(drawable);
				header.getRightButton3().setOnClickListener(this);
				header.setRightButtonOri(R.drawable.icon_refresh_1_720);
				header.getRightButtonOri().setOnClickListener(this);
				header.setLeftButton(R.drawable.title_bar_back_button_bg);
				header.getLeftButton().setOnClickListener(this);
				header.setTitle("");
			} else {
				if (derivativeType == 5) {
					Logger2.debug(TAG, "initTitle() plate btn--2 gone");
					header.getRightButton2().setVisibility(View.GONE);
				}else{
					if ( ! isStared ){
						header.setRightButton2(R.drawable.add_portfolio_bt_selector_bg_detail);
					}else{
						header.setRightButton2(R.drawable.delete_portfolio_bt_selector_bg_detail);
					}
					header.getRightButton2().setOnClickListener(this);
				}

				header.setRightButtonOri(R.drawable.icon_refresh_1_720);
				header.getRightButtonOri().setOnClickListener(this);
				header.setLeftButton(R.drawable.title_bar_back_button_bg);
				header.getLeftButton().setOnClickListener(this);
				header.setTitle("");
				Drawable drawable = getResources().getDrawable(R.drawable.stock_remind_icon_selector);
				header.getRightButton3().setOnClickListener(this);
				header.setRightButton3(drawable);
			}
		} else {
			if (derivativeType == 5) {
				Logger2.debug(TAG, "initTitle() plate btn--2 gone");
				header.getRightButton2().setVisibility(View.GONE);
			}else{
				if ( ! isStared ){
					header.setRightButton2(R.drawable.add_portfolio_bt_selector_bg_detail);
				}else{
					header.setRightButton2(R.drawable.delete_portfolio_bt_selector_bg_detail);
				}
				header.getRightButton2().setOnClickListener(this);
			}
			header.setRightButtonOri(R.drawable.icon_refresh_1_720);
			header.getRightButtonOri().setOnClickListener(this);
			header.setLeftButton(R.drawable.title_bar_back_button_bg);
			header.getLeftButton().setOnClickListener(this);
			header.setTitle("");
			Drawable drawable = getResources().getDrawable(R.drawable.stock_remind_icon_selector);
			header.getRightButton3().setOnClickListener(this);
			header.setRightButton3(drawable);
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view are dropped before dispatch.
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.left_btn:
			// 退出
			exitPage();
			break;
		case R.id.right_btn3:
			// 个股提醒
			openStockRemind();
			break;
		case R.id.right_btn2:
			// 自选
			handleStare("header");
			break;
		case R.id.right_btn_ori:
			// 刷新
			mRefreshPending = false;
			requestStockDetails(true);
			break;

		case R.id.rb_tab1:
			// 提醒
			openStockRemind();
			break;

		case R.id.rb_tab2:
			// 买入
			openTrade("straight_buy");
			break;
		case R.id.rb_tab3:
			// 卖出
			openTrade("straight_sell");
			break;
		case R.id.rb_tab4:
			// 自选tab
			handleStare("tab");
			break;
		// Opens the full chart on the current tab's type; e.g. tab 3 sends DAY_K, with the key,
		// derivativeType and yesClosePrice.
		case R.id.LayoutTrendChartOuter:
			Intent intent = new Intent(this, TrendChartActivity.class);
			intent.putExtra("stock_key", mUniqKey);
			intent.putExtra("ChartType",
					indexToChartType(currentTabIndex));
			intent.putExtra("DerivativeType", derivativeType);
			intent.putExtra("yes_close_price", yesClosePrice);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The margin-trading chart of this stock, as the market's margin list opens it.
	 */
	final void openMarginTrade() {
		Intent intent = new Intent(this, TrendChartActivity.class);
		intent.putExtra("stock_key", mUniqKey);
		intent.putExtra("stock_name", stockName);
		intent.putExtra("stock_code", code);
		// MARGIN_STOCK and the name, code and family extras are sent in addition to what the
		// chart-frame click sends.
		intent.putExtra("ChartType", TrendChartView.ChartType.MARGIN_STOCK);
		intent.putExtra("family_for_details", family);
		intent.putExtra("DerivativeType", derivativeType);
		startActivity(intent);
	}

	/**
	 * The money-flow page of this stock.
	 */
	final void openCashFlow() {
		Intent intent = new Intent(this, CashFlowDetailsActivity.class);
		intent.putExtra("name", stockName);
		intent.putExtra("code", code);
		intent.putExtra("uniq_key", mUniqKey);
		startActivity(intent);
	}

	/**
	 * Does nothing until updateStockInfo has run; then it sends the key, name, price, percent and
	 * type from that call.
	 */
	private void openStockRemind() {
		if (hasStockInfo) {
			// activity is an inherited field used as the intent context.
			Intent intent = new Intent(activity,
					StockRemindActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString(
					"stock_uniq_key",
					stockUniqKey);
			bundle.putString(
					"stock_name",
					stockName);
			bundle.putFloat(
					"stock_price",
					stockPrice);
			bundle.putFloat(
					"stock_upd_percent",
					stockUpdPercent);
			bundle.putInt(
					"stock_type",
					stockType);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// exitPage stops the shared updater and may start the originating list.
		exitPage();
	}

	/**
	 * Cancels any failure toast and stops both live update streams on the shared updater, which
	 * registerPortfolioListeners started, then reopens the list named by the from-flags before
	 * finishing.
	 */
	private void exitPage() {
		if (toast != null) {
			toast.cancel();
		}
		TrendChartUpdater.getInstance().cancelLiveUpdate();
		TrendChartUpdater.getInstance().stopStockInfoUpdate();
		if(fromIndexRank) {
			Intent intent = new Intent(this, RankDetailsActivity.class);
			intent.putExtra("uniq_key",indexKey);
			// Rank details reopen with rank_id "10" and the index key and rank type from the
			// launch extras.
			intent.putExtra("rank_id","10");
			intent.putExtra("rank_type", rankType);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			Logger2.info(TAG, "exit::uniq_key = "+mUniqKey+" rank_type = "+rankType);
			startActivity(intent);
		}
		if (fromMarketPlate){
			Intent intent = new Intent(this,HotIndustryAndRecentlyViewedActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		if (fromMarketMargin){
			Intent intent = new Intent(this,StockFocusListActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing list instance forward instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Inverse of chartTypeToIndex for tabs 0 to 5; any other index gives MINUTES.
	 */
	private TrendChartView.ChartType indexToChartType(int tabIndex) {
		TrendChartView.ChartType type = TrendChartView.ChartType.MINUTES;
		switch (tabIndex) {
			case 0:
				type = TrendChartView.ChartType.MINUTES;
				break;
			case 1:
				type = TrendChartView.ChartType.FIVEDAYS;
				break;
			case 2:
				type = TrendChartView.ChartType.THREEMONTH;
				break;
			case 3:
				type = TrendChartView.ChartType.DAY_K;
				break;
			case 4:
				type = TrendChartView.ChartType.WEEK_K;
				break;
			case 5:
				type = TrendChartView.ChartType.MONTH_K;
				break;
		}
		return type;
	}

	private void startRefreshAnimation() {
		// Rotates the refresh button while an auto refresh runs.
		header.getRightButtonOri().startAnimation(
				AnimationUtils
						.loadAnimation(this, R.anim.refresh_rotate));
	}

	final void onLoadFinished() {

	}

	/**
	 * For "header", it swaps the icon first, then asks UserSettingsManager to delete the stored
	 * item or to add stareItem; for plates stareItem is null, so nothing is added. isStared is
	 * then reread from the manager, not toggled.
	 */
	private void handleStare(String request) {
		Logger2.info(TAG, "handleStareOrUnStare____start_____::mIsStared = " + isStared + "  "+mUniqKey+" "+stareItem);
		if("header".equals(request)) {
				if (isStared){
					Logger2.info(TAG, "handleStareOrUnStare header start mIsStared = "+isStared);
					header.setRightButton2(R.drawable.add_portfolio_bt_selector_bg_detail);
					StockStareItem deleteItem = UserSettingsManager.getInstance().findStockStare(mUniqKey);
					UserSettingsManager.getInstance().updateStockStareItem(deleteItem.item_id, deleteItem, null,
							"delete", null);
				}else{
					header.setRightButton2(R.drawable.delete_portfolio_bt_selector_bg_detail);
					if (stareItem != null) {
						UserSettingsManager.getInstance().updateStockStareItem(stareItem.item_id, stareItem, null,
								"add", null);
					}
				}
				Logger2.info(TAG, "handleStareOrUnStare header end mIsStared = "+isStared);
		}else if("tab".equals(request)){
				Logger2.info(TAG, "handleStareOrUnStare tab start mIsStared = "+isStared);
				Logger2.info(TAG, "handleStareOrUnStare tab end mIsStared = "+isStared);
		}
		isStared = UserSettingsManager.getInstance().containsStockStare(mUniqKey);
		Logger2.info(TAG, "handleStareOrUnStare____end_____::update mIsStared = "+isStared+ "  "+mUniqKey+" "+stareItem);
	}

	/**
	 * Builds the item the header add action sends: item_type "2", a fixed expiry, and extras with
	 * code, family, a prd_type from typeCodeToString(derivativeType) and version "1.0.0".
	 */
	private void buildStareItem() {
		if (derivativeType == 0 || derivativeType == 4
				|| derivativeType == 3) {
				StockStareItem item = new StockStareItem();
				item.item_id = mUniqKey;
				item.item_type = "2";
				item.item_name = stockName;
				item.expire_date = "2038-01-01";
				StockStareItemExtras extra = new StockStareItemExtras();
				extra.code = code;
				extra.family = family;
				extra.prd_type = FormatUtils.typeCodeToString(derivativeType);
				extra.version = "1.0.0";
				item.extra_data = extra;
				stareItem = item;
				Logger2.debug(TAG, "tnt__ stockdetails__\u3000stock LocalConvert mStockStareItem\u3000\uff1d\u3000" + stareItem);
		}else if(derivativeType == 5) {
		}
	}


	/**
	 * Sets each listener on the shared TrendChartUpdater before starting its stream: fast chart
	 * updates for the key, detail key and chart type, then stock info updates under "details".
	 * exitPage cancels both.
	 */
	final void registerPortfolioListeners() {
		FastUpdateListener listener = new FastUpdateListener(this);
		TrendChartUpdater.getInstance().setFastListener(listener);
		TrendChartUpdater.getInstance().startLiveUpdate(mUniqKey, mDetailKey,
				mChartType);
		// 实时更新处理
		StockInfoUpdateListener stListener = new StockInfoUpdateListener(this);
		TrendChartUpdater.getInstance().setStockInfoListener(stListener);
		TrendChartUpdater.getInstance().startStockInfoUpdate("details");
	}

	/**
	 * Fetches the current quote with action "current" and type "detail", whatever the chart type,
	 * from the same per-type endpoint. The request is built directly rather than through
	 * requestManager, server caching is turned off, and isAutoRefresh goes to both the callback
	 * and the error listener.
	 */
	final void refreshHeaderInfo( boolean isAutoRefresh) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "current");
		params.put("uniq_key", mUniqKey);
		params.put("type", "detail");
		String url = null;
		if (derivativeType == 0) {
			url = CommonUtils.buildUrlWithParams("http://data.example/stock_detail.json.php", params);
		}else if (derivativeType == 4){
			url = CommonUtils.buildUrlWithParams("http://data.example/stock_index.json.php", params);
		}else if (derivativeType == 3){
			url = CommonUtils.buildUrlWithParams("http://data.example/stock_fund.json.php", params);
		}else if (derivativeType == 5){
			url = CommonUtils.buildUrlWithParams("http://data.example/industry.json.php", params);
		}
		Logger2.info(TAG, "refreshHeaderInfo::url = " + url);
		if (derivativeType == 0) {
			headerRequest = new GsonRequest<StockDetailsRaw>(url,
					StockDetailsRaw.class, stockDetailsCallback(isAutoRefresh),
					createErrorListener(isAutoRefresh));
		} else if (derivativeType == 4) {
			headerRequest = new GsonRequest<IndexDetailInfoRaw>(url,
					IndexDetailInfoRaw.class,
					indexDetailsCallback(isAutoRefresh),
					createErrorListener(isAutoRefresh));
		}else if(derivativeType == 3){
			headerRequest = new GsonRequest<FundDetailsRaw>(url,
					FundDetailsRaw.class,
					fundDetailsCallback(isAutoRefresh),
					createErrorListener(isAutoRefresh));
		}else if(derivativeType == 5){
			headerRequest = new GsonRequest<IndexDetailInfoRaw>(url,
					IndexDetailInfoRaw.class,
					plateDetailsCallback(isAutoRefresh),
					createErrorListener(isAutoRefresh));
		}
		headerRequest.setUseServerCache(false);
		bindRequest(headerRequest);
	}

	/**
	 * Stores the data that openStockRemind sends. parseTypeCode turns the string type into the int
	 * code, and hasStockInfo set to true enables both remind buttons.
	 */
	final void updateStockInfo(String name, float price, float upPercent,
							   String stockType, String uniqKey) {
		stockName = name;
		stockPrice = price;
		stockUpdPercent = upPercent;
		this.stockType = FormatUtils.parseTypeCode(stockType);
		stockUniqKey = uniqKey;
		hasStockInfo = true;
	}
}
