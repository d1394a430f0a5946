/*
 * Provides a shared list screen for company-info pages that are keyed by a stock's uniq_key.
 * Subclasses only supply the request in loadData and the adapter in createAdapter. onCreate reads
 * the key, inflates the list with a footer, sets up the back button and creates dataLoader, and
 * only then calls loadData. Response handlers switch between the list and the empty view through
 * showListView and showEmptyView.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.volley.Response.ErrorListener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

/**
 * File Description: 公司信息列表页的基类
 * 
 */
public abstract class CompanyInfoBaseActivity<T> extends BaseActivity implements View.OnClickListener {
	final static String logTag = CompanyInfoBaseActivity.class.getSimpleName();

	/**
	 * Read from the intent's "uniq_key" extra in onCreate. Subclasses put it into their request
	 * URLs.
	 */
	protected String uniqKey;

	private LinearLayout emptyView;// 无数据时的empty页面
	private View contentView;
	private ListView listView;
	/**
	 * Created by the subclass hook createAdapter while the list view is being set up.
	 */
	protected ListAdapter adapter;
	protected RequestFactory<T> dataLoader;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.info(logTag, "CompanyInfoBaseActivity onCreate Bundle = " + savedInstanceState + ", getIntent() = " + getIntent());
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			Logger2.info(logTag, "CompanyInfoBaseActivity onCreate bundle = " + bundle);
			if (bundle != null) {
				uniqKey = bundle.getString("uniq_key");
				Logger2.info(logTag, "CompanyInfoBaseActivity onCreate mUniqKey = " + uniqKey);
			}
		}
		// A missing intent, missing extras or missing key all lead to restarting the main
		// activity.
		if (uniqKey == null) {
			SystemUtils.restartMainActivity(this);
		}
		initListView();
		initTitleBar();
		// Must be created before loadData, because subclasses build their request through
		// dataLoader.
		dataLoader = new RequestFactory<T>();
		loadData();
	}

	private void initTitleBar() {
		header.setTitle("");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	@SuppressLint("InflateParams")
	private void initListView() {
		contentView = getLayoutInflater().inflate(R.layout.activity_trader_must_read, null);
		rootLayout.addView(contentView);
		listView = (ListView) contentView.findViewById(R.id.lv_content);

		LinearLayout footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.footer, null);
		listView.setFooterDividersEnabled(false);
		// The footer is added before setAdapter, since older ListView versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);
		adapter = createAdapter();
		listView.setAdapter(adapter);
		emptyView = (LinearLayout) contentView.findViewById(R.id.ll_empty);
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isRepeatClick(v)) {
			return;
		}

		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Gives subclasses the common error handler for their requests.
	 */
	protected ErrorListener createErrorListener2() {
		return new CompanyInfoErrorListener(this);
	}

	protected void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	protected void showListView() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	protected abstract void loadData();

	protected abstract ListAdapter createAdapter();
}
