/*
 * Shows a two-tab screen of industry plates: a hot list and a recently viewed list, plus a third
 * fragment that stands in when nothing has been viewed. Tab clicks and the title-bar refresh call
 * requestHotData or requestRecentData. Each of these first swaps the visible fragment, then builds
 * a URL and binds a request whose success and error handling live in separate listener classes.
 * The failure methods count errors and toggle a dot on the header. The userRefreshing flag marks a
 * refresh the user asked for, which turns on the spinning refresh icon and failure toasts. While
 * resumed, the activity keeps a TrendChartUpdater subscription named after the current tab, and
 * onPause stops it.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.PlateListItem;
import com.selnotix.cwealth.bean.portfolio.PlateListRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.portfolio.fragment.HotFragment;
import com.selnotix.cwealth.portfolio.fragment.HotIndustryRecentlyViewedFragment;
import com.selnotix.cwealth.portfolio.fragment.NoRecentlyViewdFragment;
import com.selnotix.cwealth.portfolio.fragment.PortfolioFragment.Order;
import com.selnotix.cwealth.portfolio.live.RecentViewedStore;
import com.selnotix.cwealth.portfolio.live.TrendChartUpdater;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotIndustryAndRecentlyViewedActivity extends BaseActivity implements OnClickListener {

	static final String tag = HotIndustryAndRecentlyViewedActivity.class.getSimpleName();

	/**
	 * Set by the title-bar refresh button and cleared by tab switches; it decides whether a
	 * request spins the refresh icon and whether a failure shows a toast.
	 */
	boolean userRefreshing;

	/**
	 * Failure count; updateErrorState shows the header dot once it reaches 2.
	 */
	int errorCount;
	
	/**
	 * Starts on HOT to match the fragment shown and requested in onCreate; its name is also passed
	 * to TrendChartUpdater.
	 */
	Tab currentTab = Tab.HOT;

	HotIndustryRecentlyViewedFragment recentFragment;

	private NoRecentlyViewdFragment noRecentFragment;

	private RelativeLayout hotTabLayout;

	private TextView hotTabText;

	private ImageView hotBottomLine;

	private TextView recentTabText;

	private RelativeLayout recentTabLayout;
	
	/**
	 * Sort orders kept per tab: hotOrder feeds every hot request, while recentOrder is used by the
	 * refresh paths and when building the recent fragment.
	 */
	Order recentOrder = Order.Default;
	Order hotOrder = Order.Default;

	private ImageView recentBottomLine;

	private RequestFactory<PlateListRaw> dataManager;

	private FrameLayout contentLayout;

	private View rootView;

	private GsonRequest<PlateListRaw> hotRequest;
	private GsonRequest<PlateListRaw> recentRequest;
	
	/**
	 * Kept so closeActivity can cancel a failure toast that is still showing.
	 */
	private Toast toast;
	
	List<PlateListItem> recentItems;
	ArrayList<PlateListItem> hotItems;
	
	private HotIndustryErrorListener errorHandler;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created before anything else, since both request methods build their requests through
		// it.
		dataManager = new RequestFactory<PlateListRaw>();
		initTitleBar();
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_hot_and_recent, null);
		hotTabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hot_tab);
		hotTabLayout.setOnClickListener(this);
		hotBottomLine = (ImageView) rootView.findViewById(R.id.iv_hot_bottom_line);
		hotTabText = (TextView) rootView.findViewById(R.id.tv_hot);
		recentTabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recent_tab);
		recentTabLayout.setOnClickListener(this);
		recentBottomLine = (ImageView) rootView.findViewById(R.id.iv_recent_bottom_line);
		recentTabText = (TextView) rootView.findViewById(R.id.tv_recent);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_content);

		// rootLayout and header come from BaseActivity; the tab layout is added into rootLayout
		// rather than set as the content view.
		rootLayout.addView(rootView);

		userRefreshing = false;
		
		initHotFragment();
		showHotFragment();
		initRecentFragment();
		
		// The initial load passes false, and because userRefreshing is false it shows no animation
		// and no failure toast.
		requestHotData(false);
	}
	
	private void initTitleBar() {
		// onClick handles these three buttons by the ids left_btn, right_btn2 and right_btn: back,
		// search and refresh.
		header.setRightButton2(R.drawable.seach_bt_selector_bg);
		header.getRightButton2().setOnClickListener(this);
		
		header.setRightButton(R.drawable.icon_refresh_1_720);
		header.getRightButton().setOnClickListener(this);
		
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
		
		header.setTitle(getResources().getString(R.string.hot_plate));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger2.d(tag, "tnt__lifeCycle onResume()");
		// Restarting on every resume ties the updates to whichever tab is current now.
		resubscribeAndRefresh();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger2.d(tag, "tnt__lifeCycle onPause()");
		unsubscribeRecentChanges();
	}
	
	/**
	 * Passes autoRefresh=true, whereas every request made from onCreate and onClick passes false.
	 */
	protected void refreshCurrentTab() {
		if (currentTab == Tab.HOT) {
			requestHotData(true);
		} else if (currentTab == Tab.RECENTLY) {
			requestRecentData(recentOrder, true);
		}
	}

	private void subscribeRecentChanges() {
		HotIndustryDataListener listener = new HotIndustryDataListener(this);
		TrendChartUpdater.getInstance().setStockInfoListener(listener);
		TrendChartUpdater.getInstance().startStockInfoUpdate(currentTab.toString());
	}

	private void unsubscribeRecentChanges() {
		TrendChartUpdater.getInstance().stopStockInfoUpdate();
	}

	private void resubscribeAndRefresh() {
		// Stops any running update before installing a new listener and starting again with the
		// current tab's name.
		unsubscribeRecentChanges();
		subscribeRecentChanges();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key still reaches super afterwards.
			closeActivity();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void closeActivity() {
		// Cancels a failure toast before finishing, so it does not stay up over the previous
		// screen.
		if (toast != null) {
			toast.cancel();
		}

		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			closeActivity();
			break;
		case R.id.right_btn2:
			Intent intent = new Intent(this, StockSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.right_btn:
			// Set before the request so that it starts the refresh animation and enables the
			// failure toast.
			userRefreshing = true;
			if (currentTab == Tab.HOT) {
				requestHotData(false);
			} else {
				requestRecentData(recentOrder, false);
			}
			break;
		case R.id.rl_hot_tab:
			currentTab = Tab.HOT;
			updateTabStyle(currentTab);
			// Tab switches clear the flag, so their loads run without animation or toast.
			userRefreshing = false;
			requestHotData(false);
			resubscribeAndRefresh();
			break;
		case R.id.rl_recent_tab:
			currentTab = Tab.RECENTLY;
			updateTabStyle(currentTab);
			userRefreshing = false;
			// Switching to the recent tab always requests Order.Default rather than the stored
			// recentOrder.
			requestRecentData(Order.Default, false);
			resubscribeAndRefresh();
			break;
		default:
			break;
		}
	}

	/*
	 * 1)改变界面样式
	 */
	private void updateTabStyle(Tab tab) {
		if (tab == Tab.HOT) {
			hotBottomLine.setVisibility(View.VISIBLE);
			recentBottomLine.setVisibility(View.GONE);
			hotTabText.setTextColor(getResources().getColor(R.color.stock_red));
			recentTabText.setTextColor(getResources().getColor(R.color.dark_gray));
		} else if (tab == Tab.RECENTLY) {
			hotBottomLine.setVisibility(View.GONE);
			recentBottomLine.setVisibility(View.VISIBLE);
			hotTabText.setTextColor(getResources().getColor(R.color.dark_gray));
			recentTabText.setTextColor(getResources().getColor(R.color.stock_red));
		} else {
			Logger2.e(tag, "wrong tab!!!");
		}
	}
	
	void requestRecentData(Order order, boolean autoRefresh) {
		showRecentFragment();
		if (userRefreshing) {
			startRefreshAnimation();
		}

		// 加载股票列表数据
		List<String> stocks = RecentViewedStore.getInstance().load();
		// An empty store skips the network and shows the placeholder fragment instead.
		if (stocks.size() > 0) {
			// Keys are joined from the last stored entry to the first, then the trailing comma is
			// cut. For example, stored [a, b, c] gives "c,b,a," and then "c,b,a".
			int n = stocks.size() - 1;
			String keys = "";
			for (; n >= 0; n--) {
				keys += stocks.get(n) + ",";
			}

			Logger2.d(tag, "requestRecentData::keys = " + keys + " keys.length = " + keys.length());
			keys = keys.substring(0, keys.length() - 1);
			Logger2.d(tag, "requestRecentData::keys = " + keys + " keys.length = " + keys.length());
			Map<String, String> params = new HashMap<String, String>();
			params.put("action", "recent");
			params.put("keys", keys);
			// Default maps to an empty order here but to "default" in requestHotData; Desc gives
			// desc, and anything else gives asc.
			if (order == Order.Default) {
				params.put("order", "");
			} else if (order == Order.Desc) {
				params.put("order", "desc");
			} else {
				params.put("order", "asc");
			}
			
			String url = CommonUtils.buildUrlWithParams("http://data.example/industry.json.php", params);
			Logger2.d(tag, "requestRecentData::url = " + url);
			// A fresh error listener is made for each request and handed the request only after it
			// exists, because the request is built with that listener.
			errorHandler = new HotIndustryErrorListener(this);
			recentRequest = dataManager.createRequest(url, PlateListRaw.class, createRecentListener(autoRefresh), errorHandler, tag
					+ "RECENT_DATA");
			errorHandler.setRequest(recentRequest);
			bindRequest(recentRequest);
		} else {
			showNoRecentFragment();
		}
	}
	
	void requestHotData(boolean autoRefresh) {
		showHotFragment();
		if (userRefreshing) {
			startRefreshAnimation();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "list");
		// The order comes from the hotOrder field, not a parameter, so a sort change must update
		// that field before calling this.
		if (hotOrder == Order.Asc) {
			params.put("order", "asc");
		} else if (hotOrder == Order.Desc) {
			params.put("order", "desc");
		} else {
			params.put("order", "default");
		}
		
		String url = CommonUtils.buildUrlWithParams("http://data.example/industry.json.php", params);
		Logger2.d(tag, "requestHotData::url = " + url);
		
		errorHandler = new HotIndustryErrorListener(this);
		hotRequest = dataManager.createRequest(url, PlateListRaw.class, createHotListener(autoRefresh), errorHandler, tag + "HOT_DATA");
		errorHandler.setRequest(hotRequest);
		bindRequest(hotRequest);
	}

	private CacheAwareCallback<PlateListRaw> createHotListener(boolean autoRefresh) {
		return new HotIndustryResponseListener(this, autoRefresh);
	}

	final void updateErrorState() {
		Logger2.d(tag, "autoRefreshErrorCheck::mErrorCount = " + errorCount);

		// For example, one failure leaves the dot hidden and the second failure shows it.
		if (errorCount >= 2) {
			header.showWhiteDot();
		} else {
			header.hideWhiteDot();
		}
	}
	
	final void onHotRequestFailed() {
		Logger2.e(tag, "hotResponseListener::onResponse request failed!!!");
		
		// Stops the hot list's refresh indicator whatever triggered the request.
		hotFragment.setRefreshing(false);
		if (userRefreshing) {
			// Stored in the field so closeActivity can cancel it; its extra text is the current
			// time run through formatTimeOnly.
			toast = CFToast.makeText(activity, getString(R.string.update_failed), Toast.LENGTH_SHORT,
					CFToast.Status.Failed, CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
			toast.show();
		}
		
		errorCount ++;
		updateErrorState();
	}

	private CacheAwareCallback<PlateListRaw> createRecentListener(boolean autoRefresh) {
		return new RecentlyViewedResponseListener(this, autoRefresh);
	}
	
	HotFragment hotFragment;
	private void initHotFragment() {
		// Nothing is created when the content frame is missing or not visible, and hotFragment
		// keeps its previous value.
		if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
			hotFragment = new HotFragment();
			Bundle args = new Bundle();
			args.putParcelableArrayList("list", hotItems);
			hotFragment.setArguments(args);
			hotFragment.setOrderListener(new HotIndustryOrderListener(this));
		}
	}
	
	private void findFragments() {
		FragmentManager fm = getSupportFragmentManager();
		// Runs commits that are still queued, so fragments added by an earlier transaction can be
		// found by tag.
		fm.executePendingTransactions();
		// Tags are the Tab names used when each fragment is first added, so a fragment that is
		// found gets reused and a missing one gets rebuilt.
		hotFragment = (HotFragment) fm.findFragmentByTag(Tab.HOT.toString());
		if (hotFragment == null) {
			Logger2.d(tag, "findAllFragments::mHotFragment is null");
			initHotFragment();
		}
		
		recentFragment = (HotIndustryRecentlyViewedFragment) fm.findFragmentByTag(Tab.RECENTLY.toString());
		if (recentFragment == null) {
			Logger2.d(tag, "findAllFragments::mRecentFragment is null");
			initRecentFragment();
		}

		noRecentFragment = (NoRecentlyViewdFragment) fm.findFragmentByTag(Tab.NO_RECENTLY_VIEWED.toString());
		if (noRecentFragment == null) {
			createNoRecentFragment();
		}
	}
	
	private void createNoRecentFragment() {
		noRecentFragment = new NoRecentlyViewdFragment();
	}
	
	private void showNoRecentFragment() {
		// findFragments fills any missing fragment fields before the transaction refers to them.
		findFragments();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_NONE);
		// The first time, the fragment is added under its Tab tag so findFragments can find it
		// later; after that it is only shown. The other two are hidden in both branches.
		if (!noRecentFragment.isAdded()) {
			ft.add(R.id.fl_content, noRecentFragment, Tab.NO_RECENTLY_VIEWED.toString())
			.hide(hotFragment).hide(recentFragment).show(noRecentFragment).commit();
		} else {
			ft.hide(hotFragment).hide(recentFragment).show(noRecentFragment).commit();
		}
	}

	protected void showHotFragment() {
		findFragments();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_NONE);

		if (!hotFragment.isAdded()) {
			ft.add(R.id.fl_content, hotFragment, Tab.HOT.toString()).hide(recentFragment).hide(noRecentFragment)
					.show(hotFragment).commit();
		} else {
			ft.hide(recentFragment).hide(noRecentFragment).show(hotFragment).commit();
		}
	}
	
	private void initRecentFragment() {
		// The fragment receives the current recentItems and recentOrder at construction, and its
		// order listener is a HotIndustryTabOrderListener.
		recentFragment = new HotIndustryRecentlyViewedFragment(recentItems, recentOrder);
		recentFragment.setOrderListener(new HotIndustryTabOrderListener(this));
	}

	protected void showRecentFragment() {
		findFragments();

		// Unlike the other two show methods, this one does nothing unless the content frame is
		// visible.
		if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setTransition(FragmentTransaction.TRANSIT_NONE);

			if (!recentFragment.isAdded()) {
				ft.add(R.id.fl_content, recentFragment, Tab.RECENTLY.toString()).hide(hotFragment).hide(noRecentFragment).show(recentFragment).commit();
			} else {
				ft.hide(hotFragment).hide(noRecentFragment).show(recentFragment).commit();
			}
		}
	}

	private void startRefreshAnimation() {
		// The header's right button is the refresh icon set in initTitleBar.
		header.getRightButton().startAnimation();
	}
	
	public void onRecentRequestFailed() {
		Logger2.d(tag, "reqeustRecentError!!");
		if (userRefreshing) {
			toast = CFToast.makeText(activity, getString(R.string.update_failed), Toast.LENGTH_SHORT,
					CFToast.Status.Failed, CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
			toast.show();
		}
		
		// Unlike the hot path, the toast comes before the refresh indicator stops; the error count
		// and header dot update the same way.
		recentFragment.setRefreshing(false);
		
		errorCount ++;
		updateErrorState();
	}
}
