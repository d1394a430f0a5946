/*
 * Shows a required-reading list for one stock, identified by the uniq_key extra. onCreate builds
 * the list inside BaseActivity's root layout, reads the key, sets up the title bar and sends a
 * single request through RequestFactory. Separate listener objects receive the response and the
 * error. showList and showEmpty switch between the list and the empty placeholder, and the back
 * button finishes the screen.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response.ErrorListener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.TradersMustReadAdapter;
import com.selnotix.cwealth.bean.portfolio.TraderMustReadRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class TraderMustReadActivity extends BaseActivity implements
		View.OnClickListener {
	static final String TAG = TraderMustReadActivity.class.getSimpleName();
	TradersMustReadAdapter adapter;						//对应的数据适配器

	private ListView listView;

	private LinearLayout emptyView;						//空数据占位图

	private RequestFactory<TraderMustReadRawResult> request;

	private View contentView;

	private String uniqKey;

	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is built before the intent checks, so the layout exists even on the
		// path that restarts the main activity.
		initContentView();
		Intent intent=getIntent();
		// A missing intent or missing extras restart the main activity and return before any
		// request is made. A bundle that lacks uniq_key still continues, with a null key.
		if (intent == null){
			SystemUtils.restartMainActivity(this);
			return;
		}
		Bundle bundle=intent.getExtras();
		if (bundle == null){
			SystemUtils.restartMainActivity(this);
			return;
		}
		uniqKey = bundle.getString("uniq_key");
		
		initTitleBar();
		// request must exist before loadData runs, because loadData builds the call through it.
		request = new RequestFactory<TraderMustReadRawResult>();
		loadData();
	}
	
	private void initTitleBar() {
		header.setTitle("");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	@SuppressLint("InflateParams")
	private void initContentView() {
		contentView = getLayoutInflater().inflate(R.layout.activity_trader_must_read,
				null);
		rootLayout.addView(contentView);
		listView = (ListView) contentView.findViewById(R.id.lv_content);
		adapter=new TradersMustReadAdapter(this);
		// The footer is added, with its divider turned off, before setAdapter is called.
		LinearLayout footer=(LinearLayout)getLayoutInflater().inflate(R.layout.footer, null);
		listView.addFooterView(footer);
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		emptyView = (LinearLayout) contentView.findViewById(R.id.ll_empty);
	}

	private void loadData() {
		Map<String, String> params = new HashMap<String, String>();

		// The query carries action=cpbd and the stock's uniq_key.
		params.put("action", "cpbd");
		params.put("uniq_key", uniqKey);

		String url = CommonUtils.buildUrlWithParams(
				"http://api.stockapp.example/stock_company_info.json.php",
				params);
		Logger2.i(TAG, "requestTraderMustRead::url = " + url);

		// The request from RequestFactory, carrying both listeners built below, is handed to
		// BaseActivity's bindRequest.
		bindRequest(request.createRequest(url, TraderMustReadRawResult.class, createResponseListener(),
				createErrorListener(), TAG));
	}

	private CacheAwareCallback<TraderMustReadRawResult> createResponseListener() {
		return new TraderMustReadResponseListener(this);
	}

	protected ErrorListener createErrorListener() {
		return new TraderMustReadErrorListener(this);
	}
	
	final void showEmpty() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	final void showList() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Repeated clicks on the same view are dropped. Only the left title button is handled, and
		// it finishes the activity.
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
		}
	}
}
