/*
 * Stock and fund picker. onCreate builds the search layout, attaches an adapter over stockData,
 * then hooks the search box, list and clear button to listeners. searchStocks sends a keyword
 * search tagged with the fixed source and hands the reply to StockChoiceResponseListener or
 * StockChoiceErrorListener. Package-private fields such as searchEdit, stockData, adapter and
 * notFoundLayout are left open to the helper classes in this package.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.business.StockChoice;
import com.selnotix.cwealth.bean.business.StockChoiceData;
import com.selnotix.cwealth.data.ApiParams;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class StockChoiceActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = StockChoiceActivity.class.getSimpleName();

	/**
	 * Set to trade in initAdapter and sent as the from parameter; a search before initAdapter
	 * would send null.
	 */
	private String sourceTag;

    EditText searchEdit;
    ImageView clearButton;

	private View rootView;

	private LinearLayout searchLayout;
    ListView stockListView;
	StockChoiceAdapter adapter;
    LinearLayout notFoundLayout;
    private GsonRequest<StockChoice> stockRequest;

	/**
	 * Created empty; this same list object is passed to StockChoiceAdapter in initAdapter.
	 */
	List<StockChoiceData> stockData = new ArrayList<StockChoiceData>();
     String searchKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate start");
		// Order matters: initViews binds the views, initAdapter needs stockListView, and
		// bindListeners needs searchLayout, searchEdit, stockListView and clearButton.
		initViews();

		initAdapter();

		bindListeners();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		initTitleBar();

		// Views are looked up in rootView before it joins rootLayout; this works because the
		// lookups search rootView itself.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_stock_choice, null);

        searchLayout = ((LinearLayout) rootView.findViewById(R.id.stock_choice_search_ll));
        searchEdit = ((EditText) rootView.findViewById(R.id.stock_choice_search_et));
        clearButton = ((ImageView) rootView.findViewById(R.id.stock_choice_clear_iv));
        stockListView = ((ListView) rootView.findViewById(R.id.stock_choice_stock_list_lv));
        notFoundLayout = ((LinearLayout) rootView.findViewById(R.id.stock_choice_not_found_ll));

		rootLayout.addView(rootView);
	}

	/**
	 * init title bar
	 */
	private void initTitleBar() {
		header.setTitle("选择股票/基金");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	private void initAdapter() {

		adapter = new StockChoiceAdapter(this,
				stockData);

        stockListView.setAdapter(adapter);

		// The tag is set here, before bindListeners attaches the search watcher, so every search
		// already has it.
		sourceTag = "trade";

	}

	private void bindListeners() {

        searchLayout.setOnClickListener(this);

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        stockListView.setOnItemClickListener(new StockChoiceItemClickListener(this));

        clearButton.setOnClickListener(this);

		return;
	}

	@Override
	protected void onStart() {
		super.onStart();
        Logger2.info(TAG, "onStart start");
	}

	@Override
	protected void onResume() {
		super.onResume();
        Logger2.info(TAG, "onResume start");
	}

	@Override
	protected void onPause() {
		super.onPause();
        Logger2.info(TAG, "onPause start");
	}

	@Override
	protected void onStop() {
		super.onStop();

        Logger2.info(TAG, "onStop start");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        Logger2.info(TAG, "onDestroy start");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
        case R.id.stock_choice_clear_iv:
            // Passing null leaves the field empty, and the change reaches the SearchTextWatcher
            // added in bindListeners just like a typed edit.
            searchEdit.setText(null);
            break;
		default:
			break;
		}
	}

    void searchStocks(String keyword) {
		// Only from and keyword are sent; each call overwrites stockRequest, so the field always
		// holds the latest search.
		String url = CommonUtils.buildUrlWithParams("http://d.cwealth.cn/stock_search.json.php",
                new ApiParams()
                        .add("from", sourceTag)
                        .add("keyword", keyword));

        stockRequest = new GsonRequest<StockChoice>(url, StockChoice.class,
                successListener(), errorListener());

        bindRequest(stockRequest);
	}

    private com.android.volley.Response.Listener<StockChoice> successListener () {
        return new StockChoiceResponseListener(this);
    }

    private com.android.volley.Response.ErrorListener errorListener () {
        return new StockChoiceErrorListener(this);
    }
}
