/*
 * Fills the short bank product details screen from the JSON reply. Status 0 copies name, issuer,
 * seven-day rate and per-thousand income into views and sets each operation method's icon. The
 * methods are shown as an expandable list, the rest of the data is parsed and the content appears.
 * Other statuses and any JSONException show the error view for the request.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.util.HtmlUtil;
import com.selnotix.cwealth.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShortBankDetailsResponseListener implements Listener<JSONObject> {

	final ShortBankDetailsActivity activity;

	ShortBankDetailsResponseListener(ShortBankDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.handleDetails(response);
	}

	public void handleDetails(JSONObject details) {
		Logger2.verbose(ShortBankDetailsActivity.TAG, details.toString());
		try {
			// getInt throws JSONException when status is absent or not numeric, which leads to the
			// error view in the catch below.
			if (details.getInt("status") == 0) {
				JSONObject dataObj = details.getJSONObject("data");
				this.activity.prdNameView.setText(HtmlUtil.toSpanned(dataObj.getJSONArray("prd_name")));
				this.activity.orgNameView.setText(dataObj.getString("issuers"));
				this.activity.sevenDaysRateView.setText(dataObj.getString("seven_days_rate"));
				this.activity.thousandsIncomeView.setText(dataObj.getString("thousands_income"));
				// 所有操作方式统一使用 "buy" 图标
				JSONArray operations = dataObj.getJSONArray("methods_details");
				for(int i = 0; i < operations.length(); i++) {
					JSONObject op = operations.getJSONObject(i);
					// put overwrites any icon already present. The array is serialized only after
					// the loop, so the list receives the edited entries.
					op.put("icon", "buy");
				}
				this.activity.showExpandableList(operations.toString());
				this.activity.parseDetails(dataObj);
				this.activity.showContent();
			} else {
				this.activity.showError(this.activity.request);
			}

		} catch (JSONException e) {
			Logger2.error(ShortBankDetailsActivity.TAG, e.getMessage());
			this.activity.showError(this.activity.request);
		}
	}
}
