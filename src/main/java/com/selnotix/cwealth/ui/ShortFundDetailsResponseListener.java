/*
 * Fills the short fund details screen from the JSON reply. On status 0 it sets the name, issuer,
 * seven-day rate, per-thousand income and other-info text. It then hands the recommended method's
 * table and channel array to the activity as JSON strings, stores the methods array string in
 * emptyText, parses the remaining data and shows the content. A nonzero status, or a
 * JSONException, shows the error view instead.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.util.HtmlUtil;
import com.selnotix.cwealth.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShortFundDetailsResponseListener implements Listener<JSONObject> {

	final ShortFundDetailsActivity activity;

	ShortFundDetailsResponseListener(ShortFundDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.handleDetails(response);
	}

	public void handleDetails(JSONObject details) {
		Logger2.verbose("ShortFundDetailsActivity", details.toString());
		try {
			if (details.getInt("status") == 0) {
				JSONObject dataObj = details.getJSONObject("data");
				this.activity.prdNameView.setText(HtmlUtil.toSpanned(dataObj.getJSONArray("fund_name")));
				this.activity.orgNameView.setText(dataObj.getString("fund_issuers"));
				this.activity.sevenDaysRateView.setText(dataObj.getString("seven_days_rate"));
				this.activity.thousandsIncomeView.setText(dataObj.getString("thousands_income"));
				this.activity.otherInfoText.setText(HtmlUtil.toSpanned(dataObj.getJSONObject("other_info").getJSONArray("body")));
				// Each getJSONObject or getJSONArray call throws when its key is absent. One
				// missing field jumps to the catch after the earlier views have already been set.
				JSONObject recommendObj = dataObj.getJSONObject("recommend_method");
				this.activity.recommendHeadView.setText(recommendObj.getJSONObject("method").getString("head"));
				JSONArray recommendTable = recommendObj.getJSONObject("method").getJSONArray("table");
				this.activity.parseMethodTables(recommendTable.toString());
				JSONArray channelArray = recommendObj.getJSONArray("corperations");
				this.activity.parseChannelOperations(channelArray.toString());
				JSONArray operations = dataObj.getJSONArray("methods");
				// The methods array is kept only as its JSON text here. Nothing in this listener
				// parses it.
				this.activity.emptyText = operations.toString();
				this.activity.parseDetails(dataObj);
				this.activity.showContent();
			} else {
				this.activity.showError(this.activity.request);
			}

		} catch (JSONException e) {
			Logger2.error("ShortFundDetailsActivity", e.getMessage());
			this.activity.showError(this.activity.request);
		}
	}
}
