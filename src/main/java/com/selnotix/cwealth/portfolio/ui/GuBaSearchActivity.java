/*
 * Runs a search screen where edits and editor actions in the keyword field are handed to separate
 * listener objects. doSearch2 sends the keyword to a JSON endpoint through a Gson-backed Volley
 * request, and its response and error callbacks are also separate classes. The three show/hide
 * methods switch the result area between the result list, a no-result message and nothing. A touch
 * outside the focused keyword field drops its focus and closes the soft keyboard. A confirmation
 * dialog for clearing is built once in onCreate and cancelled in onDestroy.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class GuBaSearchActivity extends Activity implements OnClickListener {
	static final String tag = GuBaSearchActivity.class.getSimpleName();
	
	private LinearLayout editLayout; 
	private TextView cancelButton;
	
	private TextView listHeader;
	ListView searchList;
	private ListView recentList;
	private TextView noResultView;
	
    ImageView clearButton;
    EditText keywordInput;
    
	List<SearchResult> searchResults;
	SearchResultAdapter adapter;
	
	String keyword;
	/**
	 * Holds -1 until something else sets it; onResume refreshes the adapter only when it differs
	 * from -1.
	 */
	int currentClickedPosition;
	
	Dialog clearDialog;
    
    private View clearDialogView;
    private TextView clearYesButton;
    private TextView clearNoButton;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Logger2.d(tag, "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_search_activity);
		
		// The sentinel keeps the first onResume from touching adapter, which nothing in this class
		// assigns.
		currentClickedPosition = -1;

		initView3();
		
		// The dialog must exist before onDestroy, which cancels it without a null check.
		initClearDialog();
    }
	
    private void initClearDialog() {
		clearDialog = new AlertDialog.Builder(this).create();
		
		// Inflated with a null parent, which is why the class suppresses the InflateParams lint
		// warning; this view holds the yes and no buttons wired below.
		clearDialogView = getLayoutInflater().inflate(R.layout.dialog_stock_search_clear, null);
		
		clearNoButton = (TextView) clearDialogView.findViewById(R.id.btn_no);
		clearYesButton = (TextView) clearDialogView.findViewById(R.id.btn_yes);
		
		clearNoButton.setOnClickListener(new GuBaSearchHideClickListener(this));
		clearYesButton.setOnClickListener(new GuBaSearchCancelClickListener(this));
	}

	@Override
	protected void onResume() {
		Logger2.d(tag, "onResume()");
		super.onResume();
		Logger2.d(tag, "onResume()__ mCurrentClickedPosition"
						+ currentClickedPosition + "___ ");
		
		if (currentClickedPosition != -1) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling dismisses the dialog if it is showing, so it does not outlive the activity's
		// window.
		clearDialog.cancel();
	}
	
	private void initView3() {
		Logger2.d(tag, "initView()");
		
		clearButton = (ImageView) findViewById(R.id.clear);
		keywordInput = (EditText) findViewById(R.id.et_search_keyword);
		cancelButton = (TextView) findViewById(R.id.tv_cancle);
		editLayout = (LinearLayout) findViewById(R.id.ll_edit);
		
		listHeader = (TextView) findViewById(R.id.list_header);
		searchList = (ListView) findViewById(R.id.lv_search_list);
		recentList = (ListView) findViewById(R.id.lv_recent_list);
		noResultView = (TextView) findViewById(R.id.ll_no_result);
		
		listHeader.setText(getResources().getString(R.string.guba_search_relative));
		// The header starts hidden; showSearchResults sets the same text again and reveals it.
		listHeader.setVisibility(View.GONE);
		
		clearButton.setOnClickListener(new GuBaSearchClearClickListener(this));
		keywordInput.addTextChangedListener(new GuBaSearchTextWatcher(this));
        keywordInput.setOnEditorActionListener(new GuBaSearchEditorActionListener(this));
        keywordInput.setOnFocusChangeListener(new GuBaSearchFocusChangeListener(this));
		
		cancelButton.setOnClickListener(this);
	}
	
    final void doSearch2(String keyword) {
    	Logger2.d(tag, "doSearch()");
    	
    	Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        // The map holds one entry, so the URL carries only the keyword parameter.
        String url = CommonUtils.buildUrlWithParams("http://data.example/guba_search.json.php", params);
        Logger2.d(tag, "doSearch::url = " + url);
        
        GsonRequest<SearchResultRaw> request = new GsonRequest<SearchResultRaw>(url, SearchResultRaw.class, createSearchResponseListener(), createErrorListener());
        // Turns off the request's server-cache option before queueing it under this class's tag.
        request.setUseServerCache(false);
        RequestManager.add(request, tag);
    }
    
    private Listener<SearchResultRaw> createSearchResponseListener() {
		Logger2.d(tag, "searchResponseListener()");
		return new GuBaSearchResponseListener(this);
	}
    
    /**
     * Each of these three methods writes the visibility of all four views, so no mix from an
     * earlier state is left showing; the recent list is hidden in every case.
     */
    final void showSearchResults() {
		listHeader.setText(getResources().getString(R.string.guba_search_relative));
		listHeader.setVisibility(View.VISIBLE);
		searchList.setVisibility(View.VISIBLE);
		recentList.setVisibility(View.GONE);
		noResultView.setVisibility(View.GONE);
	}
	
	final void showNoResult() {
		listHeader.setVisibility(View.GONE);
		searchList.setVisibility(View.GONE);
		recentList.setVisibility(View.GONE);
		noResultView.setVisibility(View.VISIBLE);
	}
	
	final void hideAllViews() {
		listHeader.setVisibility(View.GONE);
		searchList.setVisibility(View.GONE);
		recentList.setVisibility(View.GONE);
		noResultView.setVisibility(View.GONE);
	}
	
	protected ErrorListener createErrorListener() {
		return new GuBaSearchErrorListener(this);
	}


	@Override
	public void onClick(View v) {
		// Taps that isRepeatClick rejects are ignored; only the cancel label is handled, and it
		// closes the screen.
		if (!CommonUtils.isRepeatClick()) {
			switch (v.getId()) {
			case R.id.tv_cancle:
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	/*
	 * 点击输入框以外的区域时，清除输入框焦点并隐藏输入键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		// Only the initial press is inspected, so a drag that starts inside the field and leaves
		// it does not clear focus.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Logger2.v(tag,
					"tnt__ touchu__ ACTION_DOWN");
			
			View view = getCurrentFocus();
			// Only the keyword field gets this check; when anything else has focus, or nothing
			// does, the event passes straight on.
			if (view == keywordInput) {
				Logger2.v(tag,
						"tnt__ touchu__ v == mEditLayout");
				int[] location = { 0, 0 };
				view.getLocationInWindow(location);
				// The box is shifted left by the extra width of the edit layout over the input,
				// then keeps the input's own width. For example, an input at x=100 that is 300
				// wide, inside a 360-wide layout, gives left=40 and right=340.
				int left = location[0]
						- (editLayout.getWidth() - keywordInput
								.getWidth());
				int top = location[1];
				int bottom = top + view.getHeight();
				int right = left + view.getWidth();

				// Strict comparisons mean a touch exactly on an edge counts as outside.
				if (ev.getX() > left && ev.getX() < right
						&& ev.getY() > top && ev.getY() < bottom) {
					// 点击的是输入框区域，保留点击EditText的事件
					Logger2.v(tag,
							"tnt__ touchu__ 是点击区域");
				} else {
					Logger2.v(tag,
							"tnt__ touchu__ 不是点击区域");
					
					view.clearFocus();

					// Focus is cleared first, then the keyboard is hidden with the field's window
					// token; a null manager just skips the hide.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
			}
			
			// Down events still go through the normal Activity dispatch after the check, so the
			// tap reaches whatever was touched.
			ret = super.dispatchTouchEvent(ev);
		} else if (getWindow().superDispatchTouchEvent(ev)) {
			ret = true;
		} else {
			ret = onTouchEvent(ev);
		}
		
		return ret;
	}
}
