/*
 * Shows a two-tab list of forum topics for one stock bar, and lets the user add or remove that
 * stock bar from the stare list kept by UserSettingsManager. onCreate reads the intent extras,
 * works out the stare state and a StockStareItem from them, builds the views and title bar, then
 * requests the first tab. requestData builds the query for the chosen tab and page, then creates a
 * GsonRequest: success goes to TopicResponseListener and failure goes to TopicErrorListener, and
 * the request is bound. The loading, error and content layouts share one container, and
 * showLoading, hideLoading, showError and showContent switch between them by visibility.
 */
package com.selnotix.cwealth.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.GuBaTopicAdapter;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicItemRaw;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicItemResult;
import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.bean.portfolio.StockStareItemExtras;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.data.UserSettingsManager;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.PTRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuBaTopicListActivity extends BaseActivity implements View.OnClickListener {

	static String TAG = GuBaTopicListActivity.class.getSimpleName();

	private View contentView;
	private RelativeLayout bankTab;
	private RelativeLayout internetTab;
	private ImageView bankBottomLine;
	private ImageView internetBottomLine;
	public String tabType = "bank";

	private View loadingLayout;
	private View errorLayout;
	private ImageView loadingImage6;
	private TextView reloadText;
	PTRefreshListView listView;
	/**
	 * When true, showError keeps the list on screen instead of showing the error layout.
	 */
	boolean hasContent;
	/**
	 * Within this class it holds only "first_tab" or "second_tab", and it picks both the endpoint
	 * and the page counter used by requestData.
	 */
	String currentTab = "first_tab";
	private String stockBarName = "";
	private String stockBarExCode = "";
	private String stockName;
	private String stockCode;
	private String stockFamily;
	private String stockPrdType;
	/**
	 * Built once from the intent extras by buildStockStareItem, and used only when adding the
	 * stock bar to the stare list.
	 */
	private StockStareItem stockStareItem;
	private String stockBarUniqKey;
	/**
	 * Mirrors whether UserSettingsManager holds stockBarUniqKey, and picks the add or delete icon
	 * on the title bar.
	 */
	private boolean isStared;

	private GuBaTopicAdapter topicAdapter;
	private TopicErrorListener responseHandler;
	/**
	 * The same list object goes to the adapter at creation and again in refresh.
	 */
	List<GuBaTopicItemResult> topicList = new ArrayList<GuBaTopicItemResult>();
	RequestFactory<GuBaTopicItemRaw> dataLoader;
	GsonRequest<GuBaTopicItemRaw> currentRequest;
	/**
	 * Page numbers, one per tab, sent as "p". requestData resets the one in use to 1 for every
	 * action except 2.
	 */
	protected int firstPage = 1;
	protected int secondPage = 1;
	protected int pageSize = 20;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.info(TAG, "onCreate___");
		dataLoader = new RequestFactory<GuBaTopicItemRaw>();
		// Extras are read first because initStareState needs stockBarUniqKey and requestData needs
		// stockBarExCode. requestData runs last because showLoading touches views that initViews
		// creates.
		readIntentExtras();
		initStareState();
		initViews();
		initTitleBar();
		requestData(currentTab, 0, false);
	}

	/**
	 * If the intent or its extras are missing, this restarts the main activity and returns with
	 * the fields at their defaults. onCreate still goes on to the later steps.
	 */
	private void readIntentExtras() {
		currentTab = "first_tab";
		Intent intent = getIntent();
		if (null == intent) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			SystemUtils.restartMainActivity(this);
			return;
		}
		if (bundle != null) {
			stockBarName = bundle.getString("stock_bar_name");
			stockBarExCode = bundle.getString("stock_bar_external_code");
			stockBarUniqKey = bundle.getString("stock_bar_uniqkey");
			stockName = bundle.getString("stock_name");
			stockFamily = bundle.getString("stock_family");
			stockCode = bundle.getString("stock_code");
			stockPrdType = bundle.getString("stock_prdtype");
			Logger2.debug(TAG, "mStockBarName = " + stockBarName + ", mStockBarExCode = "
					+ stockBarExCode);
		}
	}

	private void initStareState() {
		// With no unique key, isStared keeps its default false. The StockStareItem is built either
		// way.
		if (null != stockBarUniqKey) {
			isStared = UserSettingsManager.getInstance().containsStockStare(stockBarUniqKey);
		}
		buildStockStareItem();
	}
	
	/**
	 * Needs listView from initViews. The adapter wraps topicList, the list that refresh later
	 * pushes again.
	 */
	private void initAdapter3() {
		Logger2.info(TAG, "------initAdapter------------");
		topicAdapter = new GuBaTopicAdapter(this, topicList);
		Logger2.debug(TAG, "initAdapter()::mListView = " + listView);
		listView.setAdapter(topicAdapter);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent and then added to the base class's rootLayout, so it sits
		// under the shared header.
		contentView = inflater.inflate(R.layout.activity_guba_topic_list, null);
		rootLayout.addView(contentView);
		listView = (PTRefreshListView) contentView.findViewById(R.id.lv_topic_list);
		bankTab = (RelativeLayout) contentView.findViewById(R.id.rl_bank_tab);
		internetTab = (RelativeLayout) contentView.findViewById(R.id.rl_internet_tab);
		bankBottomLine = (ImageView) contentView.findViewById(R.id.iv_bank_bottom_line);
		internetBottomLine = (ImageView) contentView.findViewById(R.id.iv_internet_bottom_line);

		loadingLayout = contentView.findViewById(R.id.loading_layout_for_fragment);
		errorLayout = contentView.findViewById(R.id.error_layout_for_fragment);
		loadingImage6 = (ImageView) loadingLayout.findViewById(R.id.loadingImageView);
		reloadText = (TextView) errorLayout.findViewById(R.id.load_againTextView);
		bankTab.setOnClickListener(this);
		internetTab.setOnClickListener(this);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);
		// The footer is added before initAdapter3 calls setAdapter, the order that older ListView
		// versions need for footers.
		LinearLayout llFooter = (LinearLayout) inflater.inflate(R.layout.footer, null);
		listView.addFooterView(llFooter);
		// Item click, pull-to-refresh and load-more listeners each receive this activity.
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		listView.setOnMoreClickListener(new TopicLoadMoreListener(this));
		initAdapter3();
	}
	
	/**
	 * Action 0 is a fresh load: the loading layout replaces the list unless showProgressBar is
	 * true, as with the title-bar refresh button. Action 2 keeps the stored page number, and any
	 * other action resets it to 1. A type other than the two tab strings adds no page and leaves
	 * url empty.
	 */
	final void requestData(String type, int action, boolean showProgressBar) {
		Logger2.debug(TAG, "tnt_ requestData tab = " + type + ", type = " + action + ", isBtn = " + showProgressBar);
		if (action == 0) {
			if (!showProgressBar) {
				showLoading();
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", stockBarExCode);
		params.put("sorttype", "1");
		params.put("type", "0");
		params.put("ps", "20");
		String url = "";
		if ("first_tab" == type) {
			if (action != 2) {
				firstPage = 1;
			}
			params.put("p", String.valueOf(firstPage));
		} else if ("second_tab" == type) {
			if (action != 2) {
				secondPage = 1;
			}
			params.put("p", String.valueOf(secondPage));
		}
		params.put("product", "EastMoney");
		// The device id is sent only as its MD5 hex digest.
		String deviceId = DeviceInfo.getInstance().getDeviceId();
		String md5 = CommonUtils.md5Hex(deviceId);
		params.put("deviceid", md5);
		params.put("plat", "Iphone");
		params.put("version", "6000");
		if ("first_tab" == type) {
			url = CommonUtils.buildUrl("http://gubaapi.eastmoney.com/v3/read/Custom/Mobie/ArticleList.aspx", params);
		} else if ("second_tab" == type) {
			url = CommonUtils.buildUrl("http://gubaapi.eastmoney.com/v3/read/Article/Post/HotArticleList.aspx", params);
		}
		Logger2.debug(TAG, "requestFirstTabData params md5 = " + md5 + ", did = " + deviceId
				+ ", url = " + url);
		// A new error listener is made per request, and setPendingRequest gives it this request
		// and its action.
		responseHandler = new TopicErrorListener(this);
		currentRequest = dataLoader.createRequest(url, GuBaTopicItemRaw.class,
				createResponseCallback(type, action), responseHandler, TAG);
		responseHandler.setPendingRequest(currentRequest, action);
		bindRequest(currentRequest);
	}

	private CacheAwareCallback<GuBaTopicItemRaw> createResponseCallback(String type, int action) {
		return new TopicResponseListener(this, type, action);
	}

	/**
	 * Only pushes the current topicList into the adapter; it fetches nothing.
	 */
	final void refresh() {
		Logger2.debug(TAG, "refresh");
		topicAdapter.setTopics(topicList);
	}

	private void initTitleBar() {
		 header.setLeftButton(R.drawable.title_bar_back_button_bg);
		 header.getLeftButton().setOnClickListener(this);
		
		 header.setTitle(stockBarName);

		header.setRightButtonOri(R.drawable.icon_refresh_1_720);
		header.getRightButtonOri().setOnClickListener(this);
		
		// The second right button shows "add" while the bar is not stared and "delete" while it
		// is. handleStareOrUnStare swaps it later.
		if (!isStared) {
			header.setRightButton2(R.drawable.add_portfolio_bt_selector_bg_detail);
		} else {
			header.setRightButton2(R.drawable.delete_portfolio_bt_selector_bg_detail);
		}
		header.getRightButton2().setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_bank_tab:
			if (currentTab.equals("first_tab")) {
				Logger2.debug(TAG, "onClick first break . . . ");
				break;
			} else {
				Logger2.debug(TAG, "onClick first break . . .  -------- ");
				currentTab = "first_tab";
				listView.showPullToRefresh();
				this.updateTabIndicator(currentTab);
				requestData(currentTab, 0, false);
			}
			break;
		case R.id.rl_internet_tab:
			if (currentTab.equals("second_tab")) {
				Logger2.debug(TAG, "onClick second break . . . ");
				break;
			} else {
				Logger2.debug(TAG, "onClick second break . . . ---------------");
				currentTab = "second_tab";
				listView.showPullToRefresh();
				this.updateTabIndicator(currentTab);
				requestData(currentTab, 0, false);
			}
			break;
		default:
			break;
		}
		if (!CommonUtils.isRepeatClick(view)) {
		switch (view.getId()) {
			case R.id.left_btn: {
				closeActivity();
				break;
			}
				case R.id.right_btn2: {
					handleStareOrUnStare("header");
					break;
				}
				case R.id.right_btn_ori: {
					// The refresh icon turns once through 360 degrees over 1000 ms. The reload
					// uses action 0 with showProgressBar true, so the list stays visible instead
					// of the loading layout.
					ObjectAnimator rotate = ObjectAnimator.ofFloat(header.getRightButtonOri(), "rotation",
							0, 360);
					rotate.setDuration(1000);
					rotate.start();
					this.requestData(currentTab, 0, true);
					break;
				}
		}
		}
	}
	
	/**
	 * Chooses delete or add from the current isStared, then reads isStared back from
	 * UserSettingsManager instead of flipping it, so the flag follows the stored list. The "tab"
	 * mode does only that read-back.
	 */
	private void handleStareOrUnStare(String actionMode) {
		Logger2.info(TAG, "handleStareOrUnStare____start_____::mIsStared = " + isStared
				+ "  "
				+ stockBarUniqKey
				+ " "
				+ stockStareItem);
		if ("header".equals(actionMode)) {
			if (isStared) {
				Logger2.info(TAG, "handleStareOrUnStare header start mIsStared = "
						+ isStared);
				// unAttention
				header.setRightButton2(R.drawable.add_portfolio_bt_selector_bg_detail);
				// Removal uses the stored item found by stockBarUniqKey, not the locally built
				// one, so the item_id sent matches the saved entry.
				StockStareItem existedStockStareItem = UserSettingsManager
						.getInstance()
						.findStockStare(stockBarUniqKey);
				UserSettingsManager.getInstance().updateStockStareItem(
						existedStockStareItem.item_id,
						existedStockStareItem, null, "delete", null);
			} else {
				// attention
				header.setRightButton2(R.drawable.delete_portfolio_bt_selector_bg_detail);
				if (stockStareItem != null) {
					UserSettingsManager.getInstance().updateStockStareItem(
							stockStareItem.item_id, stockStareItem, null,
							"add", null);
				}
			}
			Logger2.info(TAG, "handleStareOrUnStare header end mIsStared = "
					+ isStared);
		} else if ("tab".equals(actionMode)) {
		}
		isStared = UserSettingsManager.getInstance().containsStockStare(stockBarUniqKey);
		Logger2.info(TAG, "handleStareOrUnStare____end_____::update mIsStared = "
				+ isStared
				+ "  " + stockBarUniqKey
				+ " " + stockStareItem);
	}

	/**
	 * The item's id is the stock bar's unique key and its name is the stock name, with item_type
	 * "2" and a fixed expiry string. The extras carry the stock code, family, product type and
	 * version "1.0.0".
	 */
	private void buildStockStareItem() {
		StockStareItem stockStareItem = new StockStareItem();
		stockStareItem.item_id = stockBarUniqKey;
		stockStareItem.item_type = "2";
		stockStareItem.item_name = stockName ;
		stockStareItem.expire_date = "2038-01-01";
		StockStareItemExtras extras = new StockStareItemExtras();
		extras.code = stockCode;
		extras.family = stockFamily;
		extras.prd_type = stockPrdType;
		extras.version = "1.0.0";
		stockStareItem.extra_data = extras;
		this.stockStareItem = stockStareItem;
		Logger2.debug(TAG, "tnt__ stockdetails__\u3000stock LocalConvert mStockStareItem\u3000\uff1d\u3000" + this.stockStareItem);
	}
	
	/**
	 * Only the two tab strings move the underline. Any other value is logged and leaves both lines
	 * as they are.
	 */
	private void updateTabIndicator(String tab) {
		if (tab == "first_tab") {
			bankBottomLine.setVisibility(View.VISIBLE);
			internetBottomLine.setVisibility(View.GONE);
		} else if (tab == "second_tab") {
			bankBottomLine.setVisibility(View.GONE);
			internetBottomLine.setVisibility(View.VISIBLE);
		} else {
			Logger2.error(TAG, "Wrong tab is selected!!!");
		}
	}

	private void closeActivity() {
		this.finish();
	}
	
	/**
	 * Hides the list and error layouts and starts the rotate animation on the loading image.
	 * hideLoading clears that animation again.
	 */
	protected final void showLoading() {
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		Animation loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_rotate);
		loadingImage6.startAnimation(loadingAnimation);
	}

	final void hideLoading() {
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingImage6.clearAnimation();
	}

	/**
	 * With no content yet, the error layout appears and its reload text is bound to
	 * LoadAgainClickListener2 with the failed request. With content, showContent keeps the list
	 * and hides the loading and error layouts.
	 */
	public final void showError(Request<?> request) {
		if (!hasContent) {
			listView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			reloadText.setVisibility(View.VISIBLE);
			reloadText.setOnClickListener(new LoadAgainClickListener2(this, request));
		} else {
			showContent();
		}
	}

	public final void showContent() {
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

}
