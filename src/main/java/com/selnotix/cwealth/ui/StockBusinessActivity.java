/*
 * Runs a single order screen for buying or selling one stock or fund. Launch extras pick the mode:
 * fast buy, simulated buy or simulated sell. The activity inflates its layout and posts a
 * "showbuy" or "showsell" request. The response listener passes the result to bindBuyShow or
 * bindSellShow, which fill the labels, price steps, price limits and the ten-row order book. Every
 * tap goes through onClick, which reads the price and quantity fields, then either adjusts them or
 * validates and posts a trade. It then copies the entry state into buyPanelState or sellPanelState
 * so bindPanelState can restore that side later. onNewIntent reuses the screen for a new item by
 * switching into a buy or sell flow and fetching again.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.business.BusinessBuyShow;
import com.selnotix.cwealth.bean.business.BusinessResult;
import com.selnotix.cwealth.bean.business.BusinessSellShow;
import com.selnotix.cwealth.bean.business.ShowData;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.bean.portfolio.StockStareItemExtras;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.BackNetServe;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.StringUtils;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.ActivityHeader.Tab;
import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *	股票交易界面
 */

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class StockBusinessActivity extends BaseActivity implements View.OnClickListener {
	
    static final String TAG = StockBusinessActivity.class.getSimpleName();

	private View rootView;
	private TextView typeLabel;
	private LinearLayout businessLayout;
	private View includeView;
	private RelativeLayout openEntrustLayout;
	private TextView limitEntrustLabel;
	private TextView marketEntrustLabel;
	private RelativeLayout entrustModeLayout;
	Button submitButton;
	EditText priceEdit;
	EditText quantityEdit;
	// 快速交易
	private LinearLayout notFastBuyLayout;
	private LinearLayout fastBuyLayout;
	private LinearLayout fastBuySearchLayout;
	private TextView fastBuyPriceLabel;
	private TextView fastBuyPercentLabel;
	private LinearLayout fastBuyPriceLayout;
	private TextView fastBuyStockNameLabel;
	private RelativeLayout addQuantityLayout;

	TextView addQuantityLabel;

	// 股数与价格布局
	private RelativeLayout reduceQuantityLayout;
	TextView reduceQuantityLabel;
	private RelativeLayout addPriceLayout;
	TextView addPriceLabel;
	private RelativeLayout reducePriceLayout;
	TextView reducePriceLabel;
	private Button oneThirdButton;
	private Button halfButton;
	private Button allButton;

	// 网络请求
	GsonRequest<BusinessSellShow> sellShowRequest;
	GsonRequest<BusinessBuyShow> buyShowRequest;
	GsonRequest<BusinessResult> tradeRequest;

	private TextView stockNameLabel;
	private TextView holdFundsLabel;
	private TextView latestPriceLabel;
	ListView orderBookList;

	// Cash used to size buy quantities. It is set from the "hold_money" extra on fast-buy launches
	// and from available_asset in bindBuyShow.
	private double availableFunds;
	// Text form of the available funds as shown in the funds label.
	String holdMoneyText;
	// Filled by bindSellShow and zeroed in onNewIntent. validateOrder and the sell position
	// buttons read it together with sellableNum.
	private int holdNum;
	private int sellableNum;
	// Parsed back from the rounded priceText, so it holds at most 2 or 3 decimals. It becomes the
	// trade price in market mode.
	private double lastPrice;
	// Upper bound of the range that validateOrder checks, with downLimitPrice as the lower bound.
	// Both stay 0 until a show response arrives, so before then any positive price fails the range
	// check.
	private float upLimitPrice;
	private float downLimitPrice;
	private String updownPercentText;
	RelativeLayout canNotSellLayout;
	private FiveOptimalAdapter orderBookAdapter;
	String stockName;
	String stockCode;
	String stockFamily;
	
	// 买卖网络请求参数
	private String showAction;
	private String tradeActionName;
	private String trustType;
	String priceText;
	private String quantityText;
	// Picks the side: action names, button text and colour, which panel state is written, and
	// whether validation applies the holding checks.
	boolean isSellMode = false;
	// The price field gets the fetched price only on the first bind after a launch or onNewIntent,
	// so a later bind leaves a typed price alone.
	private boolean isFirstFill = true;
	boolean isBuyTab = false;// 买卖切换标志
	boolean isFlagQ = false;
	boolean isEntrustOpen = false;// 此表示有无点委托方式
	// Set when a trade is sent so repeated taps on the submit button send nothing. onClick never
	// clears it.
	boolean isSubmitting = false;
	// Only bindBuyShow sets it. It switches on the extra transfer fee in estimateFee during buy
	// sizing.
	private boolean isShanghai = false;
	// Chooses 2 price decimals and a 0.01 step for stocks, or 3 decimals and a 0.001 step for
	// funds.
	boolean isStock = true;// 股票基金标志
	private boolean isFastBuy = false; // 快速交易标识
	private boolean isStraightBuy = false; // 买入模拟
	private boolean isStraightSell = false; // 卖出模拟
	boolean isSellFlow = false; // 标记卖出流
	private boolean isBuyFlow = false; // 标记买入流
	// Limit price saved when switching to market mode and put back on return. It is null until the
	// first switch.
	private String savedLimitPrice = null;
	String uniqKey;
	int lastFlag = -1;
	// 限价/市价标志
	boolean isLimitOrder = true;
	boolean isLoadingShown = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an intent the main activity is restarted and this screen is not built.
		if (getIntent() != null) {
			// Each mode flag is true only when its extra equals the exact marker string. A missing
			// extra leaves the flag false.
			isFastBuy = TextUtils.equals(getIntent().getStringExtra("fast_to_business"), "fast_business");
			isStraightBuy = TextUtils.equals(getIntent().getStringExtra("straight_to_buy"), "straight_buy");
			isStraightSell = TextUtils.equals(getIntent().getStringExtra("straight_to_sell"), "straight_sell");
			uniqKey = getIntent().getStringExtra("uniq_key");
			 // isBuyFlow and isSellFlow are only set in onNewIntent, so on first creation the
			 // three extras decide. With none of them set, isSellMode stays false (buy).
			 if (isStraightBuy || isBuyFlow || isFastBuy) {
		        	// 买入
		        	isSellMode = false;
		        } else if (isStraightSell || isSellFlow) {
		        	// 卖出
		        	isSellMode = true;
		        }
			// initViews must run before the fast-buy branch below, which writes to holdFundsLabel.
			initViews();
			// Only simulated launches fetch data at once in initTradeMode, so only they show the
			// loading dialog here.
			if (isStraightBuy || isStraightSell) {
				showLoading();
				isLoadingShown = true;
			}
			if (isFastBuy) {
				holdMoneyText = getIntent().getStringExtra("hold_money");
				holdFundsLabel.setText("可用资金:" + holdMoneyText + "元");
				// parseDouble throws if the extra is missing or not numeric.
				availableFunds = Double.parseDouble(holdMoneyText);					
			}
			// A plain fast-buy launch makes no request here. Its quote arrives only after
			// onNewIntent supplies an item key.
			initTradeMode();
			bindClickListeners();
		} else {
			SystemUtils.restartMainActivity(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger2.debug(TAG, "tnt__lifeCycle onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger2.debug(TAG, "tnt__lifeCycle onPause()");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger2.debug(TAG,"onNewIntent start");
		Logger2.debug(TAG,"onNewIntent"+isEntrustOpen+"onNewIntent"+isLimitOrder);
		// The new key replaces the old one and is sent as uniq_key by requestShowData.
		uniqKey = intent.getStringExtra("uniq_key");
		// The current side becomes the active flow. With the assignments below, one of the two
		// flow flags is always true, so the layout switch and the later fetch always run.
		isBuyFlow = !isSellMode;
		isSellFlow = isSellMode;
		// Reset so the price field is refilled with the new item's price.
		isFirstFill = true;
		// 显示快速交易布局
		if (isBuyFlow || isSellFlow) {
			fastBuyLayout.setVisibility(View.VISIBLE);
			notFastBuyLayout.setVisibility(View.GONE);
			fastBuyPriceLayout.setVisibility(View.VISIBLE);
			fastBuyStockNameLabel
					.setTextColor(getResources().getColor(R.color.blue));
			orderBookList.setVisibility(View.VISIBLE);
		}
		// 显示加载框
		showLoading();
		isLoadingShown = true;
		// 初始化数据
		holdNum = 0;
		sellableNum = 0;
		// Only the side on screen has its saved quantity cleared.
		if (isSellMode) {
			sellPanelState.quantityText = null;
			quantityEdit.setText(null);
		} else {
			buyPanelState.quantityText = null;
			 quantityEdit.setText(null);
		}
		
		// Calling bindClickListeners again replaces the click listeners rather than stacking them,
		// because each view holds one click listener.
		initTradeMode();
		bindClickListeners();
	}

	/**
	 *	绑定买入卖出动作监听器
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void bindClickListeners() {
		// 绑定
		if (isStraightSell || isStraightBuy || isBuyFlow || isSellFlow) {
			// Submit and position buttons get listeners only in simulated or flow modes. On a
			// plain fast-buy launch they stay inert until onNewIntent.
			submitButton.setOnClickListener(this);
			oneThirdButton.setOnClickListener(this);
			halfButton.setOnClickListener(this);
			allButton.setOnClickListener(this);
		}
		canNotSellLayout.setOnClickListener(this);
		if (!isStraightBuy || !isStraightSell) {
			fastBuySearchLayout.setOnClickListener(this);
		}
		businessLayout.setOnClickListener(this);
		openEntrustLayout.setOnClickListener(this);
		entrustModeLayout.setOnClickListener(this);
		addQuantityLayout.setOnClickListener(this);
		addPriceLayout.setOnClickListener(this);
		reduceQuantityLayout.setOnClickListener(this);
		reducePriceLayout.setOnClickListener(this);
		// Each stepper area has both a click listener (single step in onClick) and its own touch
		// listener.
		addQuantityLayout.setOnTouchListener(new PriceIncreaseTouchListener(this));
		reduceQuantityLayout.setOnTouchListener(new ReduceQuantityTouchListener(this));
		addPriceLayout.setOnTouchListener(new AddPriceTouchListener(this));
		reducePriceLayout.setOnTouchListener(new ReducePriceTouchListener(this));
        // Tab changes are listened for only in fast-buy and flow modes.
        if (isFastBuy || isBuyFlow || isSellFlow) {
            header.setOnCenter2TabChangeListener(new TabSelectedListener(this));  
        }
	}

	/*
	 *	设置标签鼠标状态图片
	 */
	final void setDrawableForState(TextView textView, int state, int normalIcon, int activeIcon) {
    	// State 0 shows the normal icon and 1 the active icon; any other value leaves the drawable
    	// as it is. Bounds must be set because setCompoundDrawables draws nothing without them.
    	if (state == 0) {
			Drawable drawable = getResources().getDrawable(normalIcon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
    	}
		if (state == 1) {
			Drawable drawable = getResources().getDrawable(activeIcon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, drawable, null, null);
		}
	}

	/**
	 *	初始化交易模式
	 */
	private void initTradeMode() {
		// The action names are set in every mode, but data is fetched only in simulated or flow
		// modes.
		showAction = isSellMode ? "showsell" : "showbuy";
		tradeActionName = isSellMode ? "sell" : "buy";
		if (isStraightBuy || isStraightSell || isBuyFlow || isSellFlow) {
			requestShowData();
		}
	}

	/**
	 *	发送showsell/showbuy请求
	 */
	final void requestShowData() {
		// An empty stored token goes to BackNetServe.handleTokenIllegal and no request is built.
		String token = PreferencesHolder.getPreferences().getString("user_token", "");
		if (StringUtils.isEmpty(token)) {
			BackNetServe.handleTokenIllegal();
		} else {
			// Recomputed because isSellMode may have changed since initTradeMode.
			showAction = isSellMode ? "showsell" : "showbuy";
			Map<String, String> params = CommonUtils.addBaseParams(new ApiParams().
				add("token", token).
				add("action", showAction).
				add("uniq_key", uniqKey));
			String url = CommonUtils.buildUrlWithParams("https://trade-api.example/v2/stock_trade.json.php", null);
			// Each side has its own typed request so Gson parses into BusinessSellShow or
			// BusinessBuyShow. Both share one error listener type.
			if (isSellMode) {
				sellShowRequest = new GsonRequest<BusinessSellShow>(Method.POST, url, BusinessSellShow.class, null, params,
						createSellShowListener(), createShowErrorListener());
				bindRequest(sellShowRequest);
			} else {
				Logger2.debug(TAG, "getShowBuyResponseListener");
				buyShowRequest = new GsonRequest<BusinessBuyShow>(Method.POST, url, BusinessBuyShow.class, null, params,
						createBuyShowListener(), createShowErrorListener());
				Logger2.debug(TAG, "mActionShow"+showAction+"mUniqKey"+uniqKey );
				bindRequest(buyShowRequest);
			}
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		initTitleBar();		
		// Inflated with no parent. Views are looked up on rootView, and the whole tree is attached
		// to rootLayout at the end.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_stock_business, null);
		/*交易委托*/		
		typeLabel = (TextView) rootView.findViewById(R.id.stock_business_type_tv);		
		businessLayout = (LinearLayout) rootView.findViewById(R.id.business_ll);
		submitButton = (Button) rootView.findViewById(R.id.sell_or_buy_stock_btn);
		// Button text and background are chosen from isSellMode here, so the mode must be settled
		// before initViews runs, as onCreate ensures.
		submitButton.setText(isSellMode ? "卖出" : "买入");
		stockNameLabel = (TextView) rootView.findViewById(R.id.stock_name_tv);
		latestPriceLabel = (TextView) rootView.findViewById(R.id.latest_stock_price_tv);
		holdFundsLabel = (TextView) rootView.findViewById(R.id.hold_finance_tv);
	
		/*交易委托*/
		includeView = rootView.findViewById(R.id.business_include_view);
		openEntrustLayout = (RelativeLayout) includeView.findViewById(R.id.business_open_entrust_rl);
		limitEntrustLabel = (TextView) includeView.findViewById(R.id.business_limit_entrust_tv);
		marketEntrustLabel = (TextView) includeView.findViewById(R.id.business_market_entrust_tv);
		entrustModeLayout = (RelativeLayout) includeView.findViewById(R.id.entrust_mode_hide_rl);
		priceEdit = (EditText) includeView.findViewById(R.id.stock_price_et);
		quantityEdit = (EditText) includeView.findViewById(R.id.stock_num_et);
		addQuantityLayout = (RelativeLayout) includeView.findViewById(R.id.add_stock_num_ll);
		addQuantityLabel = (TextView) includeView.findViewById(R.id.business_add_stock_num_tv);
		reduceQuantityLayout = (RelativeLayout) includeView.findViewById(R.id.reduce_stock_num_ll);
		reduceQuantityLabel = (TextView) includeView.findViewById(R.id.business_reduce_stock_num_tv);
		addPriceLayout = (RelativeLayout) includeView.findViewById(R.id.add_stock_price_ll);
		addPriceLabel = (TextView) includeView.findViewById(R.id.business_add_stock_price_tv);
		reducePriceLayout = (RelativeLayout) includeView.findViewById(R.id.reduce_stock_price_ll);
		reducePriceLabel = (TextView) includeView.findViewById(R.id.business_reduce_stock_price_tv);
		oneThirdButton = (Button) includeView.findViewById(R.id.one_third_positions_btn);
		halfButton = (Button) includeView.findViewById(R.id.half_position_btn);
		allButton = (Button) includeView.findViewById(R.id.all_positions_btn);
		// 最优五档
		orderBookList = (ListView) includeView.findViewById(R.id.optimal_five_lv);		
		/*不可卖出*/
		canNotSellLayout = (RelativeLayout) rootView.findViewById(R.id.can_not_sell_rl);

		if (isSellMode) {
			CommonUtils.setBackgroundCompat(submitButton, getResources().getDrawable(R.drawable.stock_sell_btn_bg_selector));
		} else {
			CommonUtils.setBackgroundCompat(submitButton, getResources().getDrawable(R.drawable.logout_bt_selector_bg));
		}

		fastBuyLayout = (LinearLayout) rootView.findViewById(R.id.fast_buy_ll);
		notFastBuyLayout = (LinearLayout) rootView
				.findViewById(R.id.not_fast_buy_ll);
		fastBuySearchLayout = (LinearLayout) rootView
				.findViewById(R.id.fast_buy_stock_search_ll);
		fastBuyPriceLabel = (TextView) rootView
				.findViewById(R.id.fast_buy_price_tv);
		fastBuyPercentLabel = (TextView) rootView
				.findViewById(R.id.fast_buy_add_percen_tv);
		fastBuyPriceLayout = (LinearLayout) rootView
				.findViewById(R.id.fast_buy_price_ll);
		fastBuyStockNameLabel = (TextView) rootView
				.findViewById(R.id.fast_buy_stock_name);

		// A fast-buy launch starts with the order book and price row INVISIBLE, which keeps their
		// space. onNewIntent makes them visible.
		if (isFastBuy) {
			orderBookList.setVisibility(View.INVISIBLE);
			fastBuyLayout.setVisibility(View.VISIBLE);
			notFastBuyLayout.setVisibility(View.GONE);
			fastBuyPriceLayout.setVisibility(View.INVISIBLE);
		}

		rootLayout.addView(rootView);
	}

	private void initTitleBar() {
		// 模拟交易模式
		if (isStraightBuy) {
			// The first matching mode wins: simulated modes get a fixed title, fast buy and buy
			// flow get the buy/sell tabs, and sell flow alone gets neither.
			header.setTitle("模拟买入");
		} else if (isStraightSell) {
			header.setTitle("模拟卖出");
		} else if (isFastBuy || isBuyFlow) {
			header.showCenter2Tabs(Tab.TAB1, "买入", "卖出");
		} else if (isSellFlow) {
		}
		// The back button shares onClick and is handled by the left_btn case.
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	private Response.Listener<BusinessResult> createTradeResultListener() {
		return new TradeResultListener(this);
	}

	private Response.ErrorListener createTradeErrorListener() {
		return new StockBusinessErrorListener(this);
	}

	private Response.Listener<BusinessBuyShow> createBuyShowListener() {
		return new BuyShowResponseListener(this);
	}
	
	// Rounds to power decimals: s becomes 10^power, then Math.round(number*s)/s, then formats with
	// that many decimals. Example: 3.14159 with power 3 gives s=1000, round(3141.59)=3142, 3.142,
	// "3.142".
	private String formatPrice(double number, int power) {
		int s = 1;
		for (int i=0; i<power; i++) {
			s *= 10;
		}		
		double n = (double) (Math.round(number * s)) / s;
		return String.format("%." + power + "f", n);
	}

	private Response.Listener<BusinessSellShow> createSellShowListener() {
		return new SellShowResponseListener(this);
	}

	private Response.ErrorListener createShowErrorListener() {
		return new BusinessErrorListener(this);
	}
	
	private void updateOrderBook(ShowData data) {
      // Builds ten rows. Indices 0–4 are asks from ask5 down to ask1, and 5–9 are bids from bid1
      // to bid5, so the best ask and best bid sit together in the middle. Ask prices are also
      // stored in the item's bid field.
      List<FiveOptimalItem> rows = new ArrayList<FiveOptimalItem>();              
      for (int index=0; index<10; index++) {
    	  FiveOptimalItem item = new FiveOptimalItem(this);
    	  if (index < 5) {
    		  // Index 0 gives "卖5" and index 4 gives "卖1".
    		  item.name = "卖" + (5-index);
              switch (index) {
                  case 0:
                      item.bid = formatPrice(data.ask5, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.askvol5);
                      break;
                  case 1:
                      item.bid = formatPrice(data.ask4, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.askvol4);
                      break;
                  case 2:
                      item.bid = formatPrice(data.ask3, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.askvol3);
                      break;
                  case 3:
                      item.bid = formatPrice(data.ask2, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.askvol2);
                      break;
                  case 4:
                      item.bid = formatPrice(data.ask1, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.askvol1);
                      break;
              }
    	  } else {
    		  // Index 5 gives "买1" and index 9 gives "买5".
    		  item.name = "买" + (index-4);
              switch (index) {
                  case 5:
                      item.bid = formatPrice(data.bid1, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.bidvol1);
                      break;
                  case 6:
                      item.bid = formatPrice(data.bid2, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.bidvol2);
                      break;
                  case 7:
                      item.bid = formatPrice(data.bid3, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.bidvol3);
                      break;
                  case 8:
                      item.bid = formatPrice(data.bid4, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.bidvol4);
                      break;
                  case 9:
                      item.bid = formatPrice(data.bid5, isStock ? 2 : 3);
                      item.bidVolume = String.valueOf(data.bidvol5);
                      break;
              }
    	  }
          rows.add(item);
      }
      // Each call makes a new adapter and a new item-click listener, both built on the same rows
      // list.
      orderBookAdapter = new FiveOptimalAdapter(StockBusinessActivity.this, rows);
      orderBookList.setAdapter(orderBookAdapter);
	
	  orderBookList.setOnItemClickListener(new BusinessItemClickListener(StockBusinessActivity.this, rows));	
	}

	/**
	 *	绑定卖出模式数据
	 */
	void bindSellShow(BusinessSellShow response) {
		// Only a non-null response with status 0 is bound. Anything else leaves the screen as it
		// was.
		if (response != null && response.status == 0) {
			holdNum = response.data.hold_num;
			sellableNum = response.data.sell_num;
			// When shares are held but none can be sold today, the submit button is replaced by
			// the can-not-sell row, whose tap shows the explanation dialog.
			if (holdNum > 0 && sellableNum == 0) {
				canNotSellLayout.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.GONE);
			} else {
				canNotSellLayout.setVisibility(View.GONE);
				submitButton.setVisibility(View.VISIBLE);
			}
			holdFundsLabel.setText("持有数量:" + String.valueOf(holdNum) + "/可卖数量:" + String.valueOf(sellableNum));
			stockNameLabel.setText(response.data.name + "(" + response.data.code + ")");
			fastBuyStockNameLabel.setText(response.data.name + "(" + response.data.code + ")");
			Logger2.debug(TAG, "getShowSellResponseListener" + response.data.name);
			// A prd_type of "s" is treated as a stock. Any other value is treated as a fund with
			// 3-decimal prices and 0.001 steps.
			if (response.data.prd_type.equals("s")) {
				isStock = true;
			} else {
				isStock = false;
			}
			typeLabel.setText(isStock ? "股票" : "基金");
			sellPanelState.isStock = isStock;
			fastBuyPriceLabel.setText(priceText);
            Logger2.debug(TAG, "getShowSellResponseListener" + response.data.name);

            // Example: price 10.5 for a stock becomes "10.50".
            priceText = formatPrice(response.data.price, isStock ? 2 : 3);
            updownPercentText = formatPrice(response.data.updown_percent, isStock ? 2 : 3) + "%";
			// A change of zero or more gets "+" and red, a negative one green. With price 10.5 and
			// updown_percent 1.234 the label reads "10.50(+1.23%)".
			latestPriceLabel.setText(priceText + "(" + (response.data.updown_percent >= 0.00f ? "+" : "") + updownPercentText + ")");
			fastBuyPriceLabel.setText(priceText);
			fastBuyPercentLabel.setText((response.data.updown_percent >= 0.00f ? "+" : "") + updownPercentText);
			latestPriceLabel.setTextColor(response.data.updown_percent >= 0.00f ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
			fastBuyPercentLabel.setTextColor(response.data.updown_percent >= 0.00f ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
			if (isLimitOrder && isFirstFill) {
				priceEdit.setText(priceText);
			}
		    if (isStock) {
		        addPriceLabel.setText("0.01");
		        reducePriceLabel.setText("0.01");
		    } else {
		        addPriceLabel.setText("0.001");
		        reducePriceLabel.setText("0.001");
		    }
			
			// lastPrice comes from the rounded text, not the raw response value.
			lastPrice = Double.parseDouble(priceText);
			upLimitPrice = response.data.up_max_price;
			downLimitPrice = response.data.down_max_price;
	        
			updateOrderBook(response.data);
			
			// Cleared after the first successful bind so later binds keep the user's price.
			isFirstFill = false;			
		}
	}

	/**
	 *	绑定买入模式数据
	 */
	void bindBuyShow(BusinessBuyShow response) {
		if (response != null && response.status == 0) {
			// Buying is never blocked, so the can-not-sell row is always hidden on this side.
			canNotSellLayout.setVisibility(View.GONE);
			submitButton.setVisibility(View.VISIBLE);
			if (response.data.prd_type.equals("s")) {
				isStock = true;
			} else {
				isStock = false;
			}
			// available_asset is both displayed here and stored in availableFunds below for
			// position sizing.
			holdMoneyText = String.valueOf(response.data.available_asset);
			holdFundsLabel.setText("可用资金:" + holdMoneyText + "元");
			typeLabel.setText(isStock ? "股票" : "基金");
			buyPanelState.isStock = isStock;
			stockNameLabel.setText(response.data.name + "(" + response.data.code + ")");
			fastBuyStockNameLabel.setText(response.data.name + "(" + response.data.code + ")");			
			priceText = formatPrice(response.data.price, isStock ? 2 : 3);
            updownPercentText = formatPrice(response.data.updown_percent, isStock ? 2 : 3) + "%";
			latestPriceLabel.setText(priceText + "(" + (response.data.updown_percent >= 0.00f ? "+" : "") + updownPercentText + ")");
			fastBuyPriceLabel.setText(priceText);
			fastBuyPercentLabel.setText((response.data.updown_percent >= 0.00f ? "+" : "") + updownPercentText);
			latestPriceLabel.setTextColor(response.data.updown_percent >= 0.00f ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
			fastBuyPercentLabel.setTextColor(response.data.updown_percent >= 0.00f ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green));
			if (isLimitOrder && isFirstFill) {
				priceEdit.setText(priceText);
			}
		    if (isStock) {
		        addPriceLabel.setText("0.01");
		        reducePriceLabel.setText("0.01");
		    } else {
		        addPriceLabel.setText("0.001");
		        reducePriceLabel.setText("0.001");
		    }
            
			lastPrice = Double.parseDouble(priceText);
			upLimitPrice = response.data.up_max_price;
			downLimitPrice = response.data.down_max_price;
			availableFunds = response.data.available_asset;
	        
			updateOrderBook(response.data);
			
			isFirstFill = false;
			
			// A family of "sh" turns on the transfer fee in estimateFee for later buy sizing.
			isShanghai = response.data.family.equals("sh");
		}
	}
	
	@Override
	public void onClick(View v) {	
		// Every click first reloads quantityText and priceText from what is on screen. In market
		// mode the price becomes String.valueOf(lastPrice), for example 10.5 gives "10.5".
		Log.i(TAG, priceText + "元");
		quantityText = quantityEdit.getText().toString();
		Log.i(TAG, quantityText + "股");
		trustType = isLimitOrder ? "1" : "2";
		if(isLimitOrder){
			priceText = priceEdit.getText().toString();
		}else{
			priceText = String.valueOf(lastPrice);
		}
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.sell_or_buy_stock_btn:
			// Once a trade has been sent, further submit taps return here before any state is
			// copied.
			if (isSubmitting) {
				return;
			}
			// validateOrder shows its own dialog when it fails, so nothing more is needed here.
			if (validateOrder()) {
				//用户在点击买入股票的时候监听
				if(!isSellMode){
					StockStareItem stockStareItem = new StockStareItem();
					stockStareItem.item_id = uniqKey;
					stockStareItem.item_type = String.valueOf(2);
					stockStareItem.item_name = stockName;
					stockStareItem.expire_date = "2038-01-01";
					StockStareItemExtras data = new StockStareItemExtras();
					data.code = stockCode;
					data.family = stockFamily;
					data.prd_type = FormatUtils.typeCodeToString(isStock ? 0:3);
					data.version = "1.0.0";
					stockStareItem.extra_data = data;
					if (stockStareItem != null) {
						UserSettingsManager.getInstance().updateStockStareItem(stockStareItem.item_id, stockStareItem, null, "add", null);	
					}
				}
				submitButton.setText("交易中");
				isSubmitting = true;
		        Logger2.debug(TAG, "onClick " + (isSellMode ? "卖股票" : "买股票"));
		        Logger2.debug(TAG, "onClick " + (isLimitOrder ? "限价委托" : "市价委托"));
		        Logger2.debug(TAG, "onClick " + "交易价格" + priceText);
		        Logger2.debug(TAG, "onClick " + "交易数量" + quantityText);
		        Logger2.debug(TAG, "onClick " + "uniq_key" + uniqKey);
				submitTrade();				
			}
			break;
		// Sell sizing uses whole lots of 100 and integer division. With 1,050 sellable, one third
		// gives 1050/100=10, 10/3=3, then 300; half gives 500; all gives 1000.
		case R.id.one_third_positions_btn:
			if (isSellMode) {
				quantityEdit.setText(String.valueOf(sellableNum / 100 / 3 * 100));
			} else {				
				// Buy sizing needs a price. With an empty price field the tap does nothing.
				if (!TextUtils.isEmpty(priceText)) {
					double price = Double.parseDouble(priceText);
					autoFillQuantity(availableFunds, price, 3f);
				}
			}
			break;
		case R.id.half_position_btn:
			if (isSellMode) {
				quantityEdit.setText(String.valueOf(sellableNum / 100 / 2 * 100));
			} else {
				if (!TextUtils.isEmpty(priceText)) {
					double price = Double.parseDouble(priceText);
					autoFillQuantity(availableFunds, price, 2f);
				}
			}
			break;
		case R.id.all_positions_btn:
			if (isSellMode) {
				quantityEdit.setText(String.valueOf(sellableNum / 100 / 1 * 100));
			} else {				
				if (!TextUtils.isEmpty(priceText)) {
					double price = Double.parseDouble(priceText);
					autoFillQuantity(availableFunds, price, 1f);
				}
			}
			break;
		case R.id.can_not_sell_rl:
			 ConfirmDialog confirmDialog = new ConfirmDialog(activity, null, getResources().getString(R.string.can_not_sell_today), "知道了");
	                confirmDialog.show();
	                confirmDialog.setOnButtonClickListener(new StockDialogConfirmListener(this,confirmDialog));
			break;
		// Steps down by 100 only from 100 or more. "250" becomes "150", while "80" or an empty
		// field is written back unchanged.
		case R.id.reduce_stock_num_ll:
		    if (TextUtils.isEmpty(quantityText) || Integer.parseInt(quantityText) < 100) {
		        quantityEdit.setText(quantityText);
		    } else {
		        quantityEdit.setText(String.valueOf(Integer.parseInt(quantityText) - 100));
		    }
			break;
		// Steps up by 100. An empty field starts at "100".
		case R.id.add_stock_num_ll:
			if (TextUtils.isEmpty(quantityText)) {
				quantityText = String.valueOf(100);
				quantityEdit.setText(quantityText);
			} else {
				quantityText = String.valueOf(Integer.parseInt(quantityText) + 100);
				quantityEdit.setText(quantityText);
			}
			break;
		// A tap on the body closes the entrust-mode picker if it is open.
		case R.id.business_ll:
			if (isEntrustOpen) {
				entrustModeLayout.setVisibility(View.GONE);
				isEntrustOpen = false;
			} 
			break;
		// Opens stock selection and passes the available funds as text under "hold_money".
		case R.id.fast_buy_stock_search_ll:
			Intent intent = new Intent(this, StockChoiceActivity.class);
			intent.putExtra("hold_money",
					String.valueOf(String.valueOf(availableFunds)));
			startActivity(intent);
			break;
		// Toggles the picker and records its state in the current side's panel state.
		case R.id.business_open_entrust_rl:
			isEntrustOpen = !isEntrustOpen;			
			if (isEntrustOpen) {				
				entrustModeLayout.setVisibility(View.VISIBLE);
			} else {
				entrustModeLayout.setVisibility(View.GONE);
			}
			if (isSellMode) {
				sellPanelState.isEntrustOpen = isEntrustOpen;
			} else {
				buyPanelState.isEntrustOpen = isEntrustOpen;
			}
			break;
		// setEntrustMode swaps the labels, price field and steppers for the new mode.
		case R.id.entrust_mode_hide_rl:			
			isLimitOrder = !isLimitOrder;
	        setEntrustMode(isLimitOrder);
	        if (isSellMode) {
	        	sellPanelState.isLimitOrder = isLimitOrder;
	        } else {
	        	buyPanelState.isLimitOrder = isLimitOrder;
	        }
			break;
		// Steps by 0.01 for stocks or 0.001 for funds. formatPrice removes any binary error from
		// the addition, so "10.50" becomes "10.51". An empty field starts at the step value.
		case R.id.add_stock_price_ll:
		    if (TextUtils.isEmpty(priceText)) {
		        priceText = isStock ? "0.01" : "0.001";
		        priceEdit.setText(priceText);
		    } else {
		        double p = Double.parseDouble(priceText);
		        if (isStock) {
		            p += 0.01;
		        } else {
		            p += 0.001;
		        }
                priceText = formatPrice(p, isStock ? 2 : 3);
                priceEdit.setText(priceText);
		    }
			break;
		// Any price below 0.01 is set to zero text for both types, so a fund at 0.005 becomes
		// "0.000". Otherwise a stock's "10.50" becomes "10.49". An empty field becomes zero text.
		case R.id.reduce_stock_price_ll:
		    if (!TextUtils.isEmpty(priceText)) {
		        double p = Double.parseDouble(priceText);
		        if (isStock) {
		            if (p < 0.01) {
		                priceText = isStock ? "0.00" : "0.000";
		                priceEdit.setText(priceText);
		                break;
		            }
		        } else {
		            if (p < 0.01) {
		                priceText = isStock ? "0.00" : "0.000";
		                priceEdit.setText(priceText);
		                break;
		            }
		        }
		        if (isStock) {
		            priceText = formatPrice(Double.parseDouble(priceText) - 0.01, isStock ? 2 : 3);
		        } else {
		            priceText = formatPrice(Double.parseDouble(priceText) - 0.001, isStock ? 2 : 3);
		        }
		        priceEdit.setText(priceText);
		    } else {
                priceText = isStock ? "0.00" : "0.000";
                priceEdit.setText(priceText);
		        break;
		    }
            break;
		default:
			break;
		}
		// After any tap, the side's panel state gets the picker state, entry mode and the
		// quantityText read at the top. Taps that only rewrite the field (reduce and the position
		// buttons) therefore store the value from before the tap.
		if (isSellMode) {
			sellPanelState.isEntrustOpen = isEntrustOpen;
			sellPanelState.isLimitOrder = isLimitOrder;
			sellPanelState.quantityText = quantityText;
		} else {
		    buyPanelState.isEntrustOpen = isEntrustOpen;
            buyPanelState.isLimitOrder = isLimitOrder;
            buyPanelState.quantityText = quantityText;
		}
		// The price is stored only in limit mode, so lastPrice text used for market orders never
		// replaces the saved limit price.
		if (isLimitOrder) {
		    if (isSellMode) {
		        sellPanelState.priceText = priceText;
		    } else {
                buyPanelState.priceText = priceText;
		    }
		}
	}

	private void setEntrustMode(boolean limitEntrusMode) {
		if (limitEntrusMode) {
			limitEntrustLabel.setText("限价委托");
			marketEntrustLabel.setText("市价委托");
			// Returning to limit mode re-enables the field and restores savedLimitPrice. If market
			// mode was never chosen that value is null, which leaves the field empty.
			priceEdit.setText(String.valueOf(lastPrice));
			priceEdit.setEnabled(true);
			priceEdit.setText(savedLimitPrice);
			entrustModeLayout.setVisibility(View.GONE);
			isEntrustOpen = false;
			addPriceLayout.setVisibility(View.VISIBLE);
			reducePriceLayout.setVisibility(View.VISIBLE);

		} else {
			// The typed price is saved before the field is replaced by fixed text and disabled.
			// The label pair is swapped so the top label always names the active mode.
			savedLimitPrice = priceEdit.getText().toString();
			limitEntrustLabel.setText("市价委托");
			marketEntrustLabel.setText("限价委托");
			priceEdit.setText("最优五档即时成交剩余撤销");
			priceEdit.setEnabled(false);
			entrustModeLayout.setVisibility(View.GONE);
			isEntrustOpen = false;
			addPriceLayout.setVisibility(View.GONE);
			reducePriceLayout.setVisibility(View.GONE);
		}
	}
	
	// Divides funds by the divisor (3, 2 or 1 from the position buttons), then searches 0 to
	// target/price+1 for the largest quantity whose cost plus fees fits. Example: 30,000 funds,
	// divisor 1, price 10.00, not Shanghai: cost is 10.02×q, the search returns 2994, and the
	// result is rounded to 2900.
	private void autoFillQuantity(double availableFunds, double price, double divisor) {
		double target = availableFunds / divisor;
		int maxLeft = 0;
		int maxRight = (int) (target / price) + 1;
		int quantity = searchQuantity(target, price, maxLeft, maxRight, isShanghai);
		quantityEdit.setText(String.valueOf(roundToHundred(quantity)));		
	}
	
	// 二分查找总花费不超过目标金额的股数
	private int searchQuantity(double target, double price, int quantityLeft, int quantityRight, boolean isShanghai) {
		// Bisection that keeps spend(min) below target and spend(max) above it. It stops when the
		// range narrows to one step and returns the lower end, or returns mid on an exact match.
		// The ternaries accept the bounds in either order.
		if (quantityRight == quantityLeft) {
			return quantityLeft;
		}
		int min = quantityRight > quantityLeft ? quantityLeft : quantityRight;
		int max = quantityRight > quantityLeft ? quantityRight : quantityLeft;
		int mid = (max + min) / 2;
		Logger2.debug(TAG, "kls midNum=" + mid);
		if (mid == min) {
			return mid;
		} else {
			double spend = estimateTotal(price, mid, isShanghai);
			if (spend < target) {
				return searchQuantity(target, price, mid, max, isShanghai);
			} else if (spend > target) {
				return searchQuantity(target, price, min, mid, isShanghai);
			} else {
				return mid;
			}
		}
	}
	
	// Commission is the larger of 0.002 × trade value and 5. For example, 100 shares at 10.00
	// gives 2.00, raised to 5, while 3,000 shares gives 60. Shanghai adds the larger of 0.001 ×
	// quantity and 1, so 3,000 shares adds 3.
	private double estimateFee(double price, int quantity, boolean isShanghai) {
		double transactionFee = 0f;
		double transferFee = 0f;		
		double commissionFee = quantity*price*0.0020 > 5f ? quantity*price*0.0020 : 5f;
		if (isShanghai) {
			transferFee = quantity*0.001 > 1f ? quantity*0.001 : 1f;
		}		
		transactionFee = commissionFee + transferFee;
		Logger2.debug(TAG, "spend=" + (40200d * price + 40200d * price * 0.002d));
		return transactionFee;
	}
	
	// Value plus fee. Neither part falls as quantity rises, which the bisection relies on.
	private double estimateTotal(double price, int quantity, boolean isShanghai) {
		double fee = estimateFee(price, quantity, isShanghai);		
		return quantity * price + fee;
	}

	/**
	 *	提交交易
	 */
	private void submitTrade() {
		// Same token check as requestShowData: with an empty token nothing is sent.
		String token = PreferencesHolder.getPreferences().getString("user_token", "");
		if (StringUtils.isEmpty(token)) {
			BackNetServe.handleTokenIllegal();
		} else {
			// Recomputed so the action and trade type match the side and mode at send time.
			tradeActionName = isSellMode ? "sell" : "buy";
			trustType = isLimitOrder ? "1" : "2";
			Map<String, String> params = CommonUtils.addBaseParams(new ApiParams().
				add("token", token).
				add("action", tradeActionName).
				add("uniq_key", uniqKey).
				add("trust_type", trustType).
				add("trust_price", priceText).
				add("trust_num", quantityText));
			String url = CommonUtils.buildUrlWithParams("https://trade-api.example/v2/stock_trade.json.php", null);
			tradeRequest = new GsonRequest<BusinessResult>(Method.POST, url, BusinessResult.class, null, params,
					createTradeResultListener(), createTradeErrorListener());
			bindRequest(tradeRequest);
		}
	}

	// Checks run in order: empty price, price outside the limits, quantity not positive, quantity
	// not a multiple of 100, then three sell-only holding checks. The first failure shows its
	// dialog and returns false. Example: "150" fails the multiple check. Buys are not checked
	// against funds here.
	private boolean validateOrder() {
		boolean result = false;
		if (TextUtils.isEmpty(priceText)) {
		    showMessage("交易价不能为空");
		} else if (Float.parseFloat(priceText) > upLimitPrice || Float.parseFloat(priceText) < downLimitPrice) {
			showMessage("交易价不能低于跌停价" + downLimitPrice + "也不能高于涨停价" + upLimitPrice);
		} else if (!TextUtils.isEmpty(quantityText) && (Integer.parseInt(quantityText) > 0)) {
			if (Integer.parseInt(quantityText) % 100 != 0) {
		        showMessage(quantityText + "不是100的整数倍");
		    } else if (isSellMode && holdNum == 0) {
				showMessage("您的持仓数为0");
			} else if (isSellMode && holdNum > 0 && sellableNum == 0) {
				showMessage("可卖数量为0,因为" + getResources().getString(R.string.can_not_sell_today));
			} else if (isSellMode && Integer.parseInt(quantityText) > sellableNum) {
				showMessage("交易数不能大于可卖数" + sellableNum);
			} else {
				result = true;
			}
		} else {
			showMessage("股票交易数必须为大于0的整百数");
		}
		return result;
	}

	// Shows a single-button dialog. Its button handling is left to StockDialogCancelListener.
	public void showMessage(String msg) {
		ConfirmDialog confirmDialog = new ConfirmDialog(activity, null, msg, "确定");
		confirmDialog.show();
		confirmDialog.setOnButtonClickListener(new StockDialogCancelListener(this,confirmDialog));
	}

	// Integer division drops the remainder, so 2994 becomes 2900.
	private int roundToHundred(int number) {
        return (number / 100) * 100;
    }

	/**
	 *	行情返回后重绘五档列表
	 */
	void refreshPanels() {
		// The adapter exists only after the first bind, so calls made before then do nothing.
		if (orderBookAdapter != null) {
			orderBookAdapter.notifyDataSetChanged();
		}
	}

	/**
	 *	交易动作恢复为当前买卖面板对应的动作
	 */
	void resetTradeAction() {
		// Recomputes both action names from the current side, as initTradeMode does.
		showAction = isSellMode ? "showsell" : "showbuy";
		tradeActionName = isSellMode ? "sell" : "buy";
	}
	
	// One saved panel per side. onClick and the bind methods write them, and bindPanelState reads
	// one back.
	StockBusinessState buyPanelState = new StockBusinessState(this);
	StockBusinessState sellPanelState = new StockBusinessState(this);
	
	// Restores one side's saved panel. showBuy picks between the funds line and the
	// hold/sellable line, and hideOrderBook hides the order book and price row.
	public void bindPanelState(StockBusinessState panelState) {
		// A null state is ignored and the screen is left as it is.
		if (panelState != null) {
			if (panelState.showBuy) {		
				holdFundsLabel.setText("可用资金:" + panelState.fundsText + "元");
			} else {
				holdFundsLabel.setText("持有数量:" + panelState.holdNumText + "/可卖数量:" + panelState.sellableNumText);
			}
			if (panelState.isStock) {
				typeLabel.setText("股票");
		        addPriceLabel.setText("0.01");
		        reducePriceLabel.setText("0.01");
			} else {
				typeLabel.setText("基金");
		        addPriceLabel.setText("0.001");
		        reducePriceLabel.setText("0.001");
			}
			// A null name shows the "股票名称" placeholder in grey instead of a blue stock name.
			if (panelState.name != null) {
				fastBuyStockNameLabel.setText(panelState.name);
				fastBuyStockNameLabel
				.setTextColor(getResources().getColor(R.color.blue));
			} else {
				fastBuyStockNameLabel.setText("股票名称");
				fastBuyStockNameLabel
				.setTextColor(getResources().getColor(
						R.color.business_grey_text_tv));	
			}
			
			// Limit mode restores the saved price and shows the steppers. Market mode shows the
			// fixed text and hides them.
			if (panelState.isLimitOrder) {				
				limitEntrustLabel.setText("限价委托");
				marketEntrustLabel.setText("市价委托");
				priceEdit.setText(panelState.priceText);
				addPriceLayout.setVisibility(View.VISIBLE);
				reducePriceLayout.setVisibility(View.VISIBLE);
			} else {							
				limitEntrustLabel.setText("市价委托");
				marketEntrustLabel.setText("限价委托");
				priceEdit.setText("最优五档即时成交剩余撤销");
				addPriceLayout.setVisibility(View.GONE);
				reducePriceLayout.setVisibility(View.GONE);
			}
			
			if (panelState.isEntrustOpen) {
				entrustModeLayout.setVisibility(View.VISIBLE);
			} else {
				entrustModeLayout.setVisibility(View.GONE);
			}
			
			// Restores the saved quantity. A null value empties the field.
			quantityEdit.setText(panelState.quantityText);
			if (panelState.hideOrderBook) {				
				orderBookList.setVisibility(View.INVISIBLE);
				fastBuyPriceLayout.setVisibility(View.INVISIBLE);
			} else {
				orderBookList.setVisibility(View.VISIBLE);
				fastBuyPriceLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
}
