/*
 * Builds the additional-issue list request for one company and supplies the adapter that shows its
 * rows, on top of the shared company-info list screen. The base class sets uniqKey and creates
 * dataLoader before it calls loadData, so both are ready here. Success goes to an
 * AdditionalIssueResponseListener and failure to the base class's shared error listener.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.widget.ListAdapter;

import com.selnotix.cwealth.adapter.portfolio.AddtionalIssueAdapter;
import com.selnotix.cwealth.bean.portfolio.AddtionalIssueRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * File Description: 增发信息
 * 
 */
public class AddtionalIssueActivity extends CompanyInfoBaseActivity<AddtionalIssueRawResult> {
	final static String logTag = AddtionalIssueActivity.class.getSimpleName();

	@Override
	protected void loadData() {
		// The query carries a fixed action value plus the company key that the base class read
		// from the launching intent.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("action", "dxzf");
		parameters.put("uniq_key", uniqKey);

		String url = CommonUtils.buildUrlWithParams("http://data.example/stock_company_info.json.php", parameters);
		Logger2.debug(logTag, "requestTraderMustRead::url = " + url);
		// The response is parsed into AddtionalIssueRawResult, and the request is handed to
		// bindRequest so it runs under this activity.
		bindRequest(dataLoader.createRequest(url, AddtionalIssueRawResult.class, createSuccessListener(), createErrorListener2(), logTag));
	}

	@Override
	protected ListAdapter createAdapter() {
		return new AddtionalIssueAdapter(this);
	}
	
	private CacheAwareCallback<AddtionalIssueRawResult> createSuccessListener() {
		return new AdditionalIssueResponseListener(this);
	}
}
