/*
 * Hosts three tabs of short-term products (bank, internet, fund) and swaps a child fragment into
 * one content frame to show a loading view, the loaded list or an error view. A tab click sets
 * currentTab, moves the underline and calls the matching load method, while initContent loads the
 * tab held in currentTab at start. Each load method first shows the loading fragment. It then
 * shows the list already held in bankList, internetList or fundList, or else builds a GsonRequest
 * with a fresh ShortTermErrorListener and executes it. The list fields and show methods are
 * package-private, which leaves them reachable from other classes in this package.
 */
package com.selnotix.cwealth.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.App.AppType;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.ShorTermBankRawResult;
import com.selnotix.cwealth.bean.ShortTermBank;
import com.selnotix.cwealth.bean.ShortTermFund;
import com.selnotix.cwealth.bean.ShortTermFundRawResult;
import com.selnotix.cwealth.bean.ShortTermInternet;
import com.selnotix.cwealth.bean.ShortTermInternetRawResult;
import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.ActivityHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortTermFragment extends BaseFragmentWithHeader implements
		View.OnClickListener {

	static String TAG = ShortTermFragment.class.getSimpleName();

	/**
	 * Starts as BANK and is set to BANK again in createView; initContent reads it through loadTab.
	 */
	private Tab currentTab = Tab.BANK;

	/**
	 * Taken in onCreate from getFragmentManager, so the child fragments are placed into the frame
	 * through the manager that holds this fragment, not through a child manager.
	 */
	private FragmentManager fragmentManager;

	private View rootView;
	private FrameLayout contentFrame;
	private ActivityHeader header;
	private RelativeLayout bankTab;
	private RelativeLayout internetTab;
	private RelativeLayout fundTab;
	private ImageView bankLine;
	private ImageView internetLine;
	private ImageView fundLine;

	public String tabKey = "bank";

	/**
	 * Null means not loaded yet. A non-null list, even an empty one, skips the network request.
	 */
	List<ShortTermBank> bankList;

	List<ShortTermInternet> internetList;

	List<ShortTermFund> fundList;

	/** The listener waiting for retry calling. */
	private ShortTermRefreshCallback retryListener;

	/**
	 * Replaced with a new instance for every request made.
	 */
	private ShortTermErrorListener loadListener;

	GsonRequest<ShorTermBankRawResult> bankRequest;
	GsonRequest<ShortTermInternetRawResult> internetRequest;
	GsonRequest<ShortTermFundRawResult> fundRequest;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentManager = getFragmentManager();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selnotix.cwealth.fragment.BaseFragmentWithHeader#createView(android.view.
	 * LayoutInflater)
	 */
	@SuppressLint("InflateParams")
	@Override
	protected View createView(LayoutInflater inflater) {

		// Inflated with a null parent, which the SuppressLint annotation covers.
		rootView = inflater.inflate(R.layout.fragment_short_term_financial,
				null);

		header = (ActivityHeader) rootView.findViewById(R.id.header_in_Fragment);

		bankTab = (RelativeLayout) rootView.findViewById(R.id.rl_bank_tab);
		bankTab.setOnClickListener(this);
		internetTab = (RelativeLayout) rootView
				.findViewById(R.id.rl_internet_tab);
		internetTab.setOnClickListener(this);
		fundTab = (RelativeLayout) rootView.findViewById(R.id.rl_fund_tab);
		fundTab.setOnClickListener(this);

		bankLine = (ImageView) rootView.findViewById(R.id.iv_bank_bottom_line);
		internetLine = (ImageView) rootView
				.findViewById(R.id.iv_internet_bottom_line);
		fundLine = (ImageView) rootView.findViewById(R.id.iv_fund_bottom_line);

		contentFrame = (FrameLayout) rootView
				.findViewById(R.id.fl_content_in_short_fg);

		currentTab = Tab.BANK;

		setupHeader();

		return rootView;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selnotix.cwealth.fragment.BaseFragmentWithHeader#initContent()
	 */
	@Override
	protected void initContent() {

		loadTab(currentTab);
	}

	/**
	 * Load tab data.
	 * @param tab
	 */
	private void loadTab(Tab tab) {

		// Dispatches on the currentTab field, and at most one of the three branches runs.
		if (Tab.BANK == currentTab) {
			loadBankData();
		} else if (Tab.INTERNET == currentTab) {
			loadInternetData();
		} else if (Tab.FUND == currentTab) {
			loadFundData();
		}
	}


	private void loadBankData() {

		// The loading fragment is committed first even when data is cached. The bank fragment
		// committed next then replaces it, since transactions are applied in the order they are
		// committed.
		showLoadingFragment();

		if (this.bankList != null) {
			showBankFragment();
		} else {

			// Set request params.
			Map<String, String> params = new HashMap<>();
			params.put("action", "list");
			params.put("sort_key", "default");

			String url = CommonUtils.buildUrlWithParams(
					"http://d.shortterm.example/short_bank_product.json.php", params);

			// Prepare the listener.
			loadListener = new ShortTermErrorListener(this);

			// Set request.
			bankRequest = new GsonRequest<>(url,
					ShorTermBankRawResult.class, createBankListener(),
					loadListener);

			// Start to load data.
			loadListener.setPendingResponse(bankRequest);
			// setPendingResponse has already run, so the error listener has the request before any
			// response callback can arrive.
			executeRequest(bankRequest);
		}
	}

	/**
	 * Same steps as loadBankData, for the internet list; the built URL is also logged.
	 */
	private void loadInternetData() {

		showLoadingFragment();

		if (this.internetList != null) {
			showInternetFragment();
		} else {

			// Set request params.
			Map<String, String> params = new HashMap<>();
			params.put("action", "list");
			params.put("sort_key", "default");

			String url = CommonUtils.buildUrlWithParams(
					"http://d.shortterm.example/internet_product.json.php", params);
			Logger2.debug(TAG, "requestInternetData::url = " + url);

			// Prepare the listener.
			loadListener = new ShortTermErrorListener(this);

			// Set request.
			internetRequest = new GsonRequest<ShortTermInternetRawResult>(url,
					ShortTermInternetRawResult.class,
					createInternetListener(), loadListener);

			// Start to load data.
			loadListener.setPendingResponse(internetRequest);
			executeRequest(internetRequest);
		}
	}

	/**
	 * Same steps as loadBankData, for the fund list.
	 */
	private void loadFundData() {

		showLoadingFragment();

		if (this.fundList != null) {
			showFundFragment();
		} else {

			// Set request params.
			Map<String, String> params = new HashMap<String, String>();
			params.put("action", "list");
			params.put("sort_key", "default");

			String url = CommonUtils.buildUrlWithParams(
					"http://d.shortterm.example/fund_product.json.php", params);

			// Prepare the listener.
			loadListener = new ShortTermErrorListener(this);

			// Set request.
			fundRequest = new GsonRequest<ShortTermFundRawResult>(url,
					ShortTermFundRawResult.class,	createFundListener(), loadListener);

			// Start to load data.
			loadListener.setPendingResponse(fundRequest);
			executeRequest(fundRequest);
		}
	}

	/**
	 * Each call makes a new listener bound to this fragment.
	 */
	private Listener<ShorTermBankRawResult> createBankListener() {

		return new ShortTermBankResponseListener(this);
	}

	private Listener<ShortTermInternetRawResult> createInternetListener() {

		return new ShortTermInternetResponseListener(this);
	}

	private Listener<ShortTermFundRawResult> createFundListener() {

		return new ShortTermFundResponseListener(this);
	}

	/**
	 * Returns without doing anything if the view is not built yet, the frame is hidden or the
	 * fragment is not added, so nothing is committed while this fragment has no usable view.
	 * commitAllowingStateLoss lets the commit go through even after the activity state was saved,
	 * and such a change can be lost if the activity is restored.
	 */
	final void showInternetFragment() {

		// Check whether the context is available.
		if (contentFrame == null || contentFrame.getVisibility() != View.VISIBLE
				|| !isAdded()) {
			return;
		}

		ShortInternetFragment fragment = new ShortInternetFragment(internetList);
		Logger2.debug(TAG, "showInternetFragment::mInternetData = " + internetList);
		fragmentManager.beginTransaction()
				.replace(R.id.fl_content_in_short_fg, fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Same check and commit as showInternetFragment, with the cached bank list.
	 */
	final void showBankFragment() {

		// Check whether the context is available.
		if (contentFrame == null || contentFrame.getVisibility() != View.VISIBLE
				|| !isAdded()) {
			return;
		}

		ShortBankFragment fragment = new ShortBankFragment(bankList);
		fragmentManager.beginTransaction()
				.replace(R.id.fl_content_in_short_fg, fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * Same check and commit as showInternetFragment, with the cached fund list.
	 */
	final void showFundFragment() {

		// Check whether the context is available.
		if (contentFrame == null || contentFrame.getVisibility() != View.VISIBLE
				|| !isAdded()) {
			return;
		}

		ShortFundFragment fragment = new ShortFundFragment(fundList);
		fragmentManager.beginTransaction()
			.replace(R.id.fl_content_in_short_fg, fragment)
			.commitAllowingStateLoss();
	}

	/**
	 * Uses the same view check as the list methods, so when called from a load method before the
	 * view exists, only the later request or list step runs.
	 */
	final void showLoadingFragment() {

		// Check whether the context is available.
		if (contentFrame == null || contentFrame.getVisibility() != View.VISIBLE
				|| !isAdded()) {
			return;
		}

		ShortLoadingFragment fragment = new ShortLoadingFragment();
		fragmentManager.beginTransaction()
				.replace(R.id.fl_content_in_short_fg, fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * The retry callback is created once and then reused. It is made before the view check, so it
	 * exists even when the error view cannot be shown. The request passed in goes to the error
	 * fragment.
	 */
	void showErrorFragment(GsonRequest<?> request) {

		// Create the retry callback once.
		if (this.retryListener == null) {
			retryListener = new ShortTermRefreshCallbackImpl(this);
		}

		// Check whether the context is available.
		if (contentFrame == null || contentFrame.getVisibility() != View.VISIBLE
				|| !isAdded()) {
			return;
		}

		ShortErrorFragment fragment = new ShortErrorFragment(request);
		fragment.setRetryListener(this.retryListener);
		fragmentManager.beginTransaction()
				.replace(R.id.fl_content_in_short_fg, fragment)
				.commitAllowingStateLoss();
	}

	private void setupHeader() {

		// In the FINANCE app type the header shows a centered title on a red background and is
		// made visible, with no back button. Otherwise a back button is set, and its clicks reach
		// onClick, where left_btn finishes the activity.
		if (AppType.FINANCE == AppConstants.appType) {
			header.setBackground(R.color.stock_red);
			header.showCenterTitle(getResources().getString(
					R.string.short_financial_title));
			header.setVisibility(View.VISIBLE);
		} else {
			header.setLeftButton(R.drawable.title_bar_back_button_bg);
			header.getLeftButton().setOnClickListener(this);
			header.setTitle(getResources().getString(
					R.string.short_financial_title));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// Prevent multiple click.
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}

		switch (v.getId()) {

			case R.id.left_btn: // Title bar back.
				// activity is a field inherited from the base class.
				activity.finish();
				break;

			case R.id.rl_bank_tab:

				// Clicking the tab already selected runs the load again. With its list cached,
				// that only swaps in the loading fragment and then the list fragment.
				currentTab = Tab.BANK;
				updateTabIndicator(currentTab);
				loadBankData(); // Request data.

				break;
			case R.id.rl_internet_tab:

				currentTab = Tab.INTERNET;
				updateTabIndicator(currentTab);
				loadInternetData(); // Request data.

				break;
			case R.id.rl_fund_tab:

				currentTab = Tab.FUND;
				updateTabIndicator(currentTab);
				loadFundData(); // Request data.

				break;
		}
	}

	/**
	 * Shows the underline of the chosen tab and hides the other two with GONE, so they take no
	 * space.
	 */
	private void updateTabIndicator(Tab tab) {

		if (tab == Tab.BANK) {
			bankLine.setVisibility(View.VISIBLE);
			internetLine.setVisibility(View.GONE);
			fundLine.setVisibility(View.GONE);
		} else if (tab == Tab.INTERNET) {
			bankLine.setVisibility(View.GONE);
			internetLine.setVisibility(View.VISIBLE);
			fundLine.setVisibility(View.GONE);
		} else if (tab == Tab.FUND) {
			bankLine.setVisibility(View.GONE);
			internetLine.setVisibility(View.GONE);
			fundLine.setVisibility(View.VISIBLE);
		} else {
			Logger2.e(TAG, "Wrong tab is selected!!!");
		}

	}

	enum Tab {

		BANK, INTERNET, FUND
	}
}
