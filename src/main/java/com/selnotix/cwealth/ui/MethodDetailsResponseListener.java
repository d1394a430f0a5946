/*
 * Fills the details screen from a JSON reply. On status 0, it copies the text fields of the data
 * object into views and passes the method table and channel arrays to the activity's parsers as
 * JSON strings. It then stores the whole methods array and calls parseDetails and then
 * showContent. A non-zero status or a JSONException from a missing or mistyped key ends in
 * showError with the activity's request.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.selnotix.cwealth.util.HtmlUtil;
import com.selnotix.cwealth.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MethodDetailsResponseListener implements Response.Listener<JSONObject> {
    MethodDetailsResponseListener(final ShortInternetDetailsActivity activity) {
        this.activity = activity;
    }

    final ShortInternetDetailsActivity activity;

    @Override
    public void onResponse(JSONObject response) {
        handleDetails(response);
    }

    public void handleDetails(JSONObject response) {
        Logger2.debug(ShortInternetDetailsActivity.TAG, response.toString());
        try {
            // getInt throws JSONException when status is missing or not numeric, so that case
            // reaches the catch block rather than the else branch.
            if (response.getInt("status") == 0) {
                JSONObject result_jsonObject = response.getJSONObject("data");
                activity.prdNameView.setText(HtmlUtil.toSpanned(result_jsonObject.getJSONArray("prd_name")));
                activity.orgNameView.setText(result_jsonObject.getString("ch_platform"));
                activity.sevenDaysRateView.setText(result_jsonObject.getString("seven_days_rate"));
                activity.thousandsIncomeView.setText(result_jsonObject.getString("thousands_income"));
                activity.otherInfoText.setText(HtmlUtil.toSpanned(result_jsonObject.getJSONObject("other_info").getJSONArray("body")));
                JSONObject recommend_method = result_jsonObject.getJSONObject("recommend_method");
                activity.recommendHeadView.setText(recommend_method.getString("head"));
                JSONArray method_tables = recommend_method.getJSONArray("table");
                activity.parseMethodTables(method_tables.toString());
                JSONArray channels_operations = recommend_method.getJSONArray("channels_operation");
                activity.parseChannelOperations(channels_operations.toString());
                JSONArray method_temp = result_jsonObject.getJSONArray("methods");
                // emptyText holds the raw methods array as text; MethodItemClickListener and
                // MoreButtonTouchListener pass it as the "methods" extra to
                // AllOperateMethodsActivity.
                activity.emptyText = method_temp.toString();
                activity.parseDetails(result_jsonObject);
                // showContent is the last step, so content is shown only after every key above has
                // been read; a key that fails part way leaves the earlier views filled while the
                // error path runs.
                activity.showContent();
            } else {
                activity.showError(activity.request);
            }
        } catch (JSONException e) {
            Logger2.error(ShortInternetDetailsActivity.TAG, e.getMessage());
            activity.showError(activity.request);
        }
    }
}
