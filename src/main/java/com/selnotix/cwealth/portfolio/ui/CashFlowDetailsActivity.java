/*
 * Shows one stock's money-flow details in two charts: a pie of inflows and outflows split into
 * large and retail money, and a stick chart of recent daily net amounts. onCreate reads the stock
 * name, code and key from the intent, builds the title and the chart view, and then starts one
 * network request. The response is handled by CashFlowDetailsResponseListener, which is expected
 * to call showFlowCharts. Errors go to CashFlowErrorListener. flowView and pieChart are created
 * before the request is sent, so they already exist when a response arrives.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Amount;
import com.selnotix.cwealth.bean.portfolio.CashFlow;
import com.selnotix.cwealth.bean.portfolio.CashFlowDetailsRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.RequestFactory;
import com.selnotix.cwealth.portfolio.holding.HoldingValue;
import com.selnotix.cwealth.portfolio.holding.StockHolding;
import com.selnotix.cwealth.portfolio.graphics.widgets.MinusStickChart;
import com.selnotix.cwealth.portfolio.graphics.widgets.PieChart;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File Description: 资金流向详情
 * 
 */
public class CashFlowDetailsActivity extends BaseActivity implements View.OnClickListener {
	final static String logTag = CashFlowDetailsActivity.class.getSimpleName();

	private String stockName;
	private String stockCode;

	private String uniqKey;

	com.selnotix.cwealth.data.GsonRequest<CashFlowDetailsRaw> dataRequest;
	private RequestFactory<CashFlowDetailsRaw> dataLoader;

	// 资金流向相关的view
	private View flowView;
	private PieChart pieChart;

	/**
	 * Passed to the pie chart on every call to setData.
	 */
	boolean showPercent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Intent extras must be read before initTitleBar, because the title is built from
		// stockName and stockCode.
		readIntentExtras();
		initTitleBar();
		addChartView();
		// Runs last, so the chart views that the response listener fills are already inflated and
		// attached.
		requestData();
	}

	@SuppressLint("InflateParams")
	private void addChartView() {
		flowView = getLayoutInflater().inflate(R.layout.stock_details_finacial_view, null);
		pieChart = (PieChart) flowView.findViewById(R.id.piechart);

		rootLayout.addView(flowView);
	}

	/**
	 * With no intent or no extras, the main activity is restarted and the three fields stay null.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null) {
			SystemUtils.restartMainActivity(this);
		} else {
			Bundle extras = intent.getExtras();
			if (extras == null) {
				SystemUtils.restartMainActivity(this);
			} else {
				stockName = extras.getString("name");
				stockCode = extras.getString("code");
				uniqKey = extras.getString("uniq_key");
			}
		}
	}

	/**
	 * The only query parameter is the stock key. A new RequestFactory is created for each call.
	 */
	private void requestData() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("uniq_key", uniqKey);
		String url = CommonUtils.buildUrlWithParams("http://data.example/money_flow.json.php", parameters);
		Logger2.debug(logTag, "initData--url = " + url);
		dataLoader = new RequestFactory<CashFlowDetailsRaw>();

		dataRequest = dataLoader.createRequest(url, CashFlowDetailsRaw.class, createSuccessListener(false), createErrorListener(false),
				logTag + "CashFlowDetailsActivity");
		// Turns off the server-side cache for this request, so the money-flow figures are fetched
		// fresh.
		dataRequest.setUseServerCache(false);
		bindRequest(dataRequest);
	}

	private CacheAwareCallback<CashFlowDetailsRaw> createSuccessListener(boolean fromCache) {
		return new CashFlowDetailsResponseListener(this);
	}

	/**
	 * Each of the four flow buckets becomes a pie slice with its own colour, but only when its
	 * value is non-zero. Zero buckets leave no empty slices. Slice order is large inflow, retail
	 * inflow, retail outflow, large outflow.
	 */
	protected void showFlowCharts(CashFlow flows, List<Amount> amounts) {
		List<StockHolding> samples = new ArrayList<StockHolding>();
		if (flows.big_positive_flow.value != 0.0f) {
			StockHolding sh = new StockHolding("主力流入", flows.big_positive_flow.value, getResources().getColor(R.color.brunt_inflow_color));
			samples.add(sh);
		}

		if (flows.small_positive_flow.value != 0.0f) {
			StockHolding sh = new StockHolding("散户流入", flows.small_positive_flow.value, getResources().getColor(R.color.retail_inflow_color));
			samples.add(sh);
		}

		if (flows.small_negative_flow.value != 0.0f) {
			StockHolding sh = new StockHolding("散户流出", flows.small_negative_flow.value, getResources().getColor(R.color.retail_outflow_color));
			samples.add(sh);
		}

		if (flows.big_negative_flow.value != 0.0f) {
			StockHolding sh = new StockHolding("主力流出", flows.big_negative_flow.value, getResources().getColor(R.color.brunt_outflow_color));
			samples.add(sh);
		}

		pieChart.setData(samples, showPercent);

		// The stick chart lives in the same inflated flowView as the pie chart.
		bindStickChart(flowView, amounts);
	}

	/**
	 * Labels five date text views and builds stick data from amounts, with the newest entry first.
	 * The label pass walks backwards from the last element. With 3 amounts, Tv1 gets amounts[2],
	 * Tv2 gets amounts[1], Tv3 gets amounts[0], and Tv4 and Tv5 keep their layout text.
	 */
	private void bindStickChart(View holdingChart2, List<Amount> amounts) {
		MinusStickChart minusStickChart = (MinusStickChart) holdingChart2.findViewById(R.id.minusstickchart);
		TextView minusStickTv1 = (TextView) holdingChart2.findViewById(R.id.minusStickTv1);
		TextView minusStickTv2 = (TextView) holdingChart2.findViewById(R.id.minusStickTv2);
		TextView minusStickTv3 = (TextView) holdingChart2.findViewById(R.id.minusStickTv3);
		TextView minusStickTv4 = (TextView) holdingChart2.findViewById(R.id.minusStickTv4);
		TextView minusStickTv5 = (TextView) holdingChart2.findViewById(R.id.minusStickTv5);

		int size = amounts.size();
		int minusSize = size - 1;
		if (minusSize < amounts.size() && minusSize >= 0) {
			minusStickTv1.setText(amounts.get(minusSize).date);
			minusSize--;
		}
		if (minusSize < amounts.size() && minusSize >= 0) {
			minusStickTv2.setText(amounts.get(minusSize).date);
			minusSize--;
		}
		if (minusSize < amounts.size() && minusSize >= 0) {
			minusStickTv3.setText(amounts.get(minusSize).date);
			minusSize--;
		}
		if (minusSize < amounts.size() && minusSize >= 0) {
			minusStickTv4.setText(amounts.get(minusSize).date);
			minusSize--;
		}
		if (minusSize < amounts.size() && minusSize >= 0) {
			minusStickTv5.setText(amounts.get(minusSize).date);
			minusSize--;
		}

		// When there are fewer than five amounts, zero-height sticks are added first so the chart
		// always has at least five sticks. After the later reversal, these padding sticks end up
		// at the far end.
		List<HoldingValue> list = new ArrayList<HoldingValue>();
		if (amounts.size() < 5) {
			for (int i = 0; i < 5 - amounts.size(); i++) {
				list.add(new HoldingValue(0d, 0d, 1));
			}
		}
		double longValue = 0d, shortValue = 0d, maxValue = 0d;
		HoldingValue holdingValue = null;
		// Each amount is placed in the long slot if positive, the short slot if negative, or both
		// zero. At the same time maxValue tracks the largest absolute amount. For amounts 30, -50
		// and 10, maxValue ends at 50.
		for (int i = 0; i < amounts.size(); i++) {
			maxValue = Math.abs(amounts.get(i).amount) > maxValue ? Math.abs(amounts.get(i).amount) : maxValue;
			if (amounts.get(i).amount > 0) {
				longValue = amounts.get(i).amount;
				holdingValue = new HoldingValue(longValue, 0d, 1);
				list.add(holdingValue);
			} else if (amounts.get(i).amount < 0) {
				shortValue = amounts.get(i).amount;
				holdingValue = new HoldingValue(0, shortValue, 1);
				list.add(holdingValue);
			} else if (amounts.get(i).amount == 0) {
				list.add(new HoldingValue(0, 0, 1));
			}
		}
		List<HoldingValue> listValues = new ArrayList<HoldingValue>();
		// Reversing puts the newest amount first so it lines up with the labels. With 3 amounts,
		// [pad, pad, a0, a1, a2] becomes [a2, a1, a0, pad, pad].
		for (int i = list.size() - 1; i >= 0; i--) {
			listValues.add(list.get(i));
		}
		minusStickChart.setStickData(listValues);
		// The axis is symmetric around zero with 20 units of headroom. A maxValue of 50 gives a
		// range of -70 to 70.
		minusStickChart.setMaxValue(20 + maxValue);
		minusStickChart.setMinValue(-maxValue - 20);
		minusStickChart.setAxisMarginTop(CommonUtils.dipToPixels(this, -12));
	}

	protected ErrorListener createErrorListener(boolean fromCache) {
		return new CashFlowErrorListener(this);
	}

	private void initTitleBar() {
		// The title shows as "name(code)" using the intent extras.
		header.setTitle(stockName + "(" + stockCode + ")");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A repeated click on the same view is ignored, so a fast double tap cannot finish the
		// screen twice.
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
}
