/*
 * Shows one bank short-term product. onCreate reads the product key from the launching Intent,
 * inflates the detail layout into rootLayout, wires the see-all and group-click listeners, shows
 * the loading state and calls loadData. loadData builds a GET for the product detail JSON with
 * ShortBankDetailsResponseListener and ShortBankDetailsErrorListener as callbacks and passes it to
 * bindRequest. parseDetails and showExpandableList take parts of such a reply and fill the line
 * chart and the fully expanded list; both rely on onCreate having bound lineChart and
 * expandableListView first.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.OperateMethodExpandableAdapter;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.CFExpandableListView;
import com.selnotix.cwealth.widget.LineChart;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortBankDetailsActivity extends BaseActivity implements View.OnClickListener {
	final static String TAG = ShortBankDetailsActivity.class.getSimpleName();
	protected View rootView = null;
	protected TextView orgNameView;
	protected TextView prdNameView;
	protected TextView sevenDaysRateView;
	protected TextView thousandsIncomeView;
	protected TextView seeAllText;
	protected ImageView seeAllIcon;
	protected View seeAllView;
	protected LineChart lineChart;
	protected CFExpandableListView expandableListView;
	/**
	 * Chart series written by parseDetails; they stay null until a reply is parsed, and date and
	 * rate share one index in reverse of the reply's order.
	 */
	protected String[] date;
	protected float[] income;
	protected float[] rate;
	protected String emptyText = "";
    /**
     * Taken from the internet_prd_key extra and appended to the detail URL; if the extra is
     * missing it is null, which string concatenation writes as the text null.
     */
    protected String prdKey = "";
    protected JsonObjectRequest request;

    @SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an Intent there is no product key, so the user goes back to the main activity
        // and nothing is inflated; every view field stays null.
        if (intent == null) {
            SystemUtils.restartMainActivity(this);
        } else {
            prdKey = intent.getStringExtra("internet_prd_key");
            Logger2.debug(TAG, "prd_key = " + prdKey);
            rootView = getLayoutInflater().inflate(R.layout.activity_short_bank_details, null);
            rootLayout.addView(rootView);
            initTitleBar();
            orgNameView = (TextView) rootView.findViewById(R.id.org_name);
            prdNameView = (TextView) rootView.findViewById(R.id.prd_name);
            sevenDaysRateView = (TextView) rootView.findViewById(R.id.seven_days_rate);
            thousandsIncomeView = (TextView) rootView.findViewById(R.id.thousands_income);
            seeAllText = (TextView) rootView.findViewById(R.id.txt_see_all);
            seeAllIcon = (ImageView) rootView.findViewById(R.id.icon_see_all);
            seeAllView = rootView.findViewById(R.id.see_all_view);
            lineChart = (LineChart) rootView.findViewById(R.id.line_chat);
            seeAllView.setOnClickListener(new ShortBankManualClickListener(this));
            expandableListView = (CFExpandableListView) rootView.findViewById(R.id.expandableListView);
            expandableListView.initView();
            expandableListView.setOnGroupClickListener(new ShortBankGroupClickListener(this));

            // The loading state is shown before loadData so it covers the whole network wait.
            showLoading();
            loadData();
        }
    }

	protected void initTitleBar() {
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	protected void loadData() {
		String url = "http://d.cwealth.cn/short_bank_product.json.php?action=detail&prd_key=" + prdKey;
        // The cast selects the Map overload of buildUrlWithParams and passes no parameter map.
        url = CommonUtils.buildUrlWithParams(url,(Map<String,String>) null);
        Logger2.debug(TAG, "getData url = " + url);
		// The (JSONObject) null argument selects Volley's JSONObject-body constructor, so this GET
		// carries no request body.
		request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new ShortBankDetailsResponseListener(this),
				new ShortBankDetailsErrorListener(this));
		bindRequest(request);
	}

	protected void parseDetails(JSONObject json) throws JSONException {
		JSONArray jArrayHisGain = json.getJSONArray("history_rate");
		date = new String[jArrayHisGain.length()];
		rate = new float[jArrayHisGain.length()];
		// 反序
		for (int i = jArrayHisGain.length() - 1, j = 0; i >= 0 && j < jArrayHisGain.length(); i--, j++) {
			String dateString = jArrayHisGain.getJSONObject(j).getString("worth_date");
			// substring(5) drops the first five characters and replace turns the remaining hyphens
			// into slashes, so a YYYY-MM-DD value becomes MM/DD; a string shorter than five
			// characters throws StringIndexOutOfBoundsException.
			date[i] = dateString.substring(5).replace("-", "/");
			// The rate arrives as a string; a non-numeric value throws NumberFormatException,
			// which the throws JSONException clause does not cover.
			rate[i] = Float.parseFloat(jArrayHisGain.getJSONObject(j).getString("seven_days_rate"));
		}
		JSONArray jArrayThousandIncome = json.getJSONArray("cartogram");
		// income is sized from cartogram alone and kept in the reply's order, not reversed, so its
		// length can differ from date and rate.
		income = new float[jArrayThousandIncome.length()];
		for (int i = 0; i < jArrayThousandIncome.length(); i++) {
			income[i] = Float.parseFloat(jArrayThousandIncome.getString(i));
		}
		lineChart.setData(income, date, rate);
	}

	protected void showExpandableList(String json) {
		List dataList;
		Gson gson = new Gson();
		// The TypeToken subclass gives Gson the list's generic element type; with a raw List the
		// elements would come back as generic maps.
		dataList = gson.fromJson(json, new OperateMethodListToken(this).getType());
		BaseExpandableListAdapter expAdapter = new OperateMethodExpandableAdapter(getBaseContext(), dataList);
		Logger2.debug(TAG, "dataList = " + dataList.toString());
		expandableListView.setAdapter(expAdapter);
		// The loop bound comes from the adapter, and every group is expanded after setAdapter so
		// all child rows show at once.
		for (int i = 0; i < expAdapter.getGroupCount(); i++) {
            Logger2.debug(TAG, "expandableListView  展开  i = " + i);
			expandableListView.expandGroup(i);
		}
	}


	@Override
	public void onClick(View v) {
		// A click on a view with id left_btn closes the activity; all other ids fall through and
		// do nothing.
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
