/*
 * Search screen for stocks and funds. Text changes, editor actions and focus changes go to
 * separate listener objects, which call doSearch to send a keyword request. The show and hide
 * methods switch between the result list, the recent-history list, the no-result notice or nothing
 * at all. Recent entries are loaded from RecentSearchStore in onCreate into tempRecentItems and
 * copied into recentItems, which backs recentAdapter; handleHistoryShow repeats that copy. A
 * clear-history dialog is built at creation and cancelled on destroy. A tap outside the input
 * drops its focus and hides the keyboard.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.SearchResultAdapter;
import com.selnotix.cwealth.bean.portfolio.SearchResult;
import com.selnotix.cwealth.bean.portfolio.SearchResultRaw;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.portfolio.live.RecentSearchStore;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class StockSearchActivity extends Activity implements View.OnClickListener {
	static final String TAG = StockSearchActivity.class.getSimpleName();	
	
	EditText searchInput;				//搜索输入框
	private LinearLayout editLayout;//搜索输入区域
	ImageView clearButton;				//输入框清除按钮
	private TextView cancelButton;
	
	private TextView headerView;		//列表头
	private TextView footerView;		//历史记录页尾

	ListView searchListView;
	private ListView recentListView;

	private TextView noResultView;	//无结果提示
	
	List<SearchResult> searchResults;					//搜索的数据
	/**
	 * recentAdapter is built on this list, and the code here only ever clears and refills it in
	 * place, never replaces it.
	 */
	List<SearchResult> recentItems;					//显示的历史查询数据
	
	/**
	 * Holds the list returned by RecentSearchStore.load(). recentItems holds copies of its
	 * entries, so clearing recentItems leaves this list intact.
	 */
	private List<SearchResult> tempRecentItems;				//本地缓存的数据
	SearchResultAdapter searchAdapter;
	SearchResultAdapter recentAdapter;
	
	String keyword; //查询关键字
	private boolean fromMarket;  //是否从行情进入
	
	/**
	 * -1 means no search item has been clicked yet. onResume refreshes searchAdapter only when
	 * this value has been changed.
	 */
	int clickedPosition;   //搜索条目的点击位置
	int recentPosition;   //最近条目的点击位置
	
	Dialog clearDialog; 			//提示用户清空对话框
	View clearDialogView;		//提示用户的对话框的View
	private TextView noButton;			//清空历史记录的取消按钮
	private TextView yesButton;		//清空历史记录的确定按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger2.i(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_search_activity);
		try {
			// If reading the extra throws, the main activity is restarted, but the setup below
			// still runs with fromMarket left false.
			fromMarket = getIntent().getBooleanExtra("is_from_market", false);
		} catch (Exception e) {
			SystemUtils.restartMainActivity(StockSearchActivity.this);
			e.printStackTrace();
		}
		
		// Both positions start at -1, so onResume touches no adapter until a click has set one of
		// them.
		clickedPosition = -1; //初始化点击位置
		recentPosition = -1; //初始化点击位置
		
		// initViews must run before initRecentHistory, which uses the footer and list views that
		// initViews finds.
		initViews();
		initClearDialog();
		initRecentHistory();
	}
	
	/**
	 * 初始化提示用户清空所有历史记录的Dialog
	 */
	private void initClearDialog() {
		// The dialog is created empty. Its content view is inflated separately and kept in
		// clearDialogView, and only the view's two buttons get listeners here.
		clearDialog = new android.app.AlertDialog.Builder(this).create();
		
		clearDialogView = getLayoutInflater().inflate(R.layout.dialog_stock_search_clear, null);
		
		noButton = (TextView) clearDialogView.findViewById(R.id.btn_no);
		yesButton = (TextView) clearDialogView.findViewById(R.id.btn_yes);
		
		noButton.setOnClickListener(new StockSearchHideClickListener(this));
		
		yesButton.setOnClickListener(new StockSearchConfirmClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		Logger2.i(TAG, "tnt__lifeCycle onResume()");
		Logger2.i(TAG, "onResume()__ mCurrentClickedPosition" + clickedPosition + "___ RecentCurrentPosition" + recentPosition);
		
		// These three loops only log the uniq_key of each stored, shown-recent and search entry.
		if(tempRecentItems != null){
			for(int i = 0; i < tempRecentItems.size(); i++){
				Logger2.i(TAG, "mTempRecentData __ uniq_key = " + tempRecentItems.get(i).uniq_key);
			}
		}
		
		if(recentItems != null){
			for(int i = 0; i < recentItems.size(); i++){
				Logger2.i(TAG, "mRecentData __ uniq_key = " + recentItems.get(i).uniq_key);
			}
		}
		
		if(searchResults != null){
			for(int i = 0; i < searchResults.size(); i++){
				Logger2.i(TAG, "mData __ uniq_key = " + searchResults.get(i).uniq_key);
			}
		}
		
		// Rows are redrawn on return only after a click, since each position stays -1 until it is
		// set.
		if(clickedPosition != -1){
			searchAdapter.notifyDataSetChanged();
		}
		
		if(recentPosition != -1){
			recentAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger2.i(TAG, "tnt__lifeCycle onPause()");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the dialog here keeps it from outliving the activity's window.
		clearDialog.cancel();
	}

	private void initViews() {
		Logger2.i(TAG, "initView()");
		
		clearButton = (ImageView) findViewById(R.id.clear);
		searchInput = (EditText) findViewById(R.id.et_search_keyword);
		cancelButton = (TextView) findViewById(R.id.tv_cancle);
		editLayout = (LinearLayout) findViewById(R.id.ll_edit);
		
		headerView = (TextView) findViewById(R.id.list_header);
		// The footer is inflated rather than looked up, because it is not in the layout;
		// initRecentHistory attaches it to the recent list.
		footerView = (TextView) getLayoutInflater().inflate(R.layout.list_footer_stock_search_history_list, null);
		
		searchListView = (ListView) findViewById(R.id.lv_search_list);
		recentListView = (ListView) findViewById(R.id.lv_recent_list);
		
		noResultView = (TextView) findViewById(R.id.ll_no_result);
		
		// Each input event gets its own listener object holding this activity. The cancel button
		// is handled by onClick in this class.
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * 初始化最近查询历史记录
	 */
	private void initRecentHistory() {
		recentItems = new ArrayList<SearchResult>();
		// Entries are copied one by one, so recentItems can later be cleared without emptying the
		// stored list.
		tempRecentItems = RecentSearchStore.getInstance().load();
		for(int i = 0; i < tempRecentItems.size(); i++){
			recentItems.add(tempRecentItems.get(i));
		}
		
		recentAdapter = new SearchResultAdapter(this, recentItems);
		// The footer is added before setAdapter, which older ListView versions require.
		recentListView.addFooterView(footerView);
		recentListView.setAdapter(recentAdapter);
		
		recentAdapter.setStarChangeListener(new SearchStareClickListener(this));
		
		recentListView.setOnItemClickListener(new SearchRecentItemClickListener(this));
		
		// recentItems was just created, so only the size test matters here. Empty history hides
		// everything; otherwise the history list is shown.
		if (recentItems == null || recentItems.size() <= 0) 
			hideAll();
		else{
			Logger2.d(TAG, "tnt__ templog__ mRecentData = " + recentItems.get(0) + "");
			showRecentHistory();
		}
	}
	
	final void doSearch(String keyword) {
		Logger2.i(TAG, "doSearch()");

		// For example, keyword "600" gives the parameters keyword=600 and v=1. from=industry is
		// added only when the screen was opened from the market.
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		params.put("v", "1");
		if(fromMarket)
			params.put("from", "industry");
		String url = CommonUtils.buildUrlWithParams("http://api.stockapp.example/stock_search.json.php",
				params);
		Logger2.i(TAG, "doSearch::url = " + url);
		GsonRequest<SearchResultRaw> request = new GsonRequest<SearchResultRaw>(url,SearchResultRaw.class, 
				createSearchResponseListener(), createErrorListener());
		// Server-side caching is turned off so that each search asks for fresh results.
		request.setUseServerCache(false);
		
		// The request is queued under this activity's TAG.
		RequestManager.add(request, TAG);
	}

	/**
	 * Rebuilds the history view by clearing recentItems and refilling it from tempRecentItems. It
	 * then shows the history list, or hides everything if there are no entries. Because the list
	 * is refilled in place, the notifyDataSetChanged call in showRecentHistory redraws the same
	 * adapter.
	 */
	public void handleHistoryShow() {
		for(int i = 0; i < tempRecentItems.size(); i++){
			Logger2.d(TAG, "handleHistoryShow mTempRecentData = " + tempRecentItems.get(i).uniq_key);
		}
		
		recentItems.clear();
		
		for(int i = 0;i<tempRecentItems.size();i++){
			recentItems.add(tempRecentItems.get(i));
		}
		
		for(int i = 0;i<recentItems.size();i++){
			Logger2.d(TAG, "handleHistoryShow mRecentData = " + recentItems.get(i).uniq_key);
		}
		
		if (recentItems.size() > 0) {
		   showRecentHistory();
		} else {
		    hideAll();
		}
		
	}

	/**
	 * 返回一个显示相关股票／基金的Listener
	 */
	private Listener<SearchResultRaw> createSearchResponseListener() {
		Logger2.i(TAG, "searchResponseListener()");
		return new SearchResponseListener(this);
	}
	
	/**
	 * 显示查询结果列表
	 */
	final void showSearchResults() {
		// Each show or hide method sets all four views explicitly, so the resulting screen never
		// depends on which of them ran before.
		headerView.setText("相关股票基金");
		headerView.setVisibility(View.VISIBLE);
		
		searchListView.setVisibility(View.VISIBLE);
		recentListView.setVisibility(View.GONE);
		
		noResultView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示无查询结果的提示图    
	 */
	final void showNoResult(){
		headerView.setVisibility(View.GONE);
		
		searchListView.setVisibility(View.GONE);
		recentListView.setVisibility(View.GONE);
		
		noResultView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏列表头、列表及无结果提示    
	 */
	final void hideAll(){
		headerView.setVisibility(View.GONE);
		
		searchListView.setVisibility(View.GONE);
		recentListView.setVisibility(View.GONE);
		
		noResultView.setVisibility(View.GONE);
	}
	
	/**
	 * 历史查询记录显示    
	 */
	private void showRecentHistory(){
		headerView.setText("以下为历史查询记录");
		headerView.setVisibility(View.VISIBLE);
		
		searchListView.setVisibility(View.GONE);
		recentListView.setVisibility(View.VISIBLE);
		
		noResultView.setVisibility(View.GONE);
		
		// The adapter is notified here because callers may have just refilled recentItems.
		recentAdapter.notifyDataSetChanged();
	}
	
	@SuppressWarnings("rawtypes")
	protected ErrorListener createErrorListener(){
		return new SearchErrorListener(this);
	}

	@Override
	public void onClick(View view) {
		// Repeated taps are dropped before the switch. Only the cancel button is acted on, and it
		// finishes the activity.
		if (CommonUtils.isRepeatClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.tv_cancle:
			finish();
			break;
			
		default:
			break;
		}
	}
	
	/** 点击EditText外部  EditText失去焦点 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN, if the search input has focus and the touch falls outside its hit box,
		// the input loses focus and the soft keyboard is hidden. The event is still dispatched
		// normally either way.
		boolean flag = true;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Logger2.v(TAG, "tnt__ touchu__ ACTION_DOWN");
			View v = getCurrentFocus();
			if (v == searchInput) {
				Logger2.v(TAG, "tnt__ touchu__ v == mEditLayout");
				int[] l = { 0, 0 };
				v.getLocationInWindow(l);

				// The left edge is moved left by the width difference between editLayout and the
				// input, so the hit box also covers the space beside the input. For example, an
				// input at x=100 that is 500 wide, inside a 600-wide layout, gives left 0 and
				// right 500.
				int left = l[0] - (editLayout.getWidth() - searchInput.getWidth()), top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
				// The comparisons are strict, so a touch exactly on an edge counts as outside.
				if (ev.getX() > left && ev.getX() < right
						&& ev.getY() > top && ev.getY() < bottom) {
					Logger2.v(TAG, "tnt__ touchu__ 是点击区域");
					// 保留点击EditText的事件
				} else {
					
					Logger2.v(TAG, "tnt__ touchu__ 不是点击区域");
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (imm != null)
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}

			// Down events always go through the normal activity dispatch after the focus check.
			flag = super.dispatchTouchEvent(ev);
		} else {

			// Other events go straight to the window and fall back to onTouchEvent when no view
			// consumed them. This matches what the default dispatch does for events that are not
			// ACTION_DOWN.
			if (!getWindow().superDispatchTouchEvent(ev)) {
				flag = onTouchEvent(ev);
			}
		}
		return flag;

	}
}
