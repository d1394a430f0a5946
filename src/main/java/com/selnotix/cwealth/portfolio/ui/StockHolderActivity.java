/*
 * Loads the shareholder section of a company's information for uniqKey and shows it through the
 * base class's list. loadData builds the request with dataLoader, routes parsed results to a
 * HolderResponseListener and errors to the base class's listener, then binds it.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.widget.ListAdapter;

import com.android.volley.Request;
import com.selnotix.cwealth.adapter.portfolio.StockHolderAdapter;
import com.selnotix.cwealth.bean.portfolio.StockHolderRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class StockHolderActivity extends CompanyInfoBaseActivity<StockHolderRawResult> {
	static final String TAG = StockHolderActivity.class.getSimpleName();
	@Override
	protected void loadData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "gdqk");
		params.put("uniq_key", uniqKey);

		String url = CommonUtils.buildUrlWithParams(
				"http://d.stockdata.example/stock_company_info.json.php", params);

		Logger2.info(TAG, "requestTraderMustRead::url = " + url);

		Request<?> bindRequest = dataLoader.createRequest(url, StockHolderRawResult.class,
				initListView(), createErrorListener2(), TAG);

		bindRequest(bindRequest);
	}
	/**
	 * Returns the success callback for loadData; it sets up no views itself.
	 */
	private CacheAwareCallback<StockHolderRawResult> initListView() {
		return new HolderResponseListener(this);
	}
	
	@Override
	protected ListAdapter createAdapter() {
		StockHolderAdapter adapter = new StockHolderAdapter(this);
		return adapter;
	}
}
