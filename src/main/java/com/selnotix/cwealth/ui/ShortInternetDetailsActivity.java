/*
 * Base detail screen for internet finance products, also extended by ShortFundDetailsActivity.
 * onCreate reads the product code, inflates the detail layout, binds views and listeners, shows
 * loading and calls loadDetail, a hook subclasses override to use another endpoint and other
 * listeners. parseDetails, parseMethodTables and parseChannelOperations take parts of a reply and
 * fill the line chart and the two lists, so they need the views bound in onCreate. Both the title
 * bar's back button and the hardware back key go through exitPage, so one override changes both.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.ChannelsOperation;
import com.selnotix.cwealth.bean.MethodTable;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.selnotix.cwealth.widget.LineChart;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ShortInternetDetailsActivity extends BaseActivity implements View.OnClickListener {
    final static String TAG = ShortInternetDetailsActivity.class.getSimpleName();
    protected View rootView = null;
    protected TextView orgNameView;
    protected TextView prdNameView;
    protected TextView sevenDaysRateView;
    protected TextView thousandsIncomeView;
    protected TextView seeAllText;
    protected TextView recommendHeadView;
    protected ImageView seeAllIcon;
    protected TextView moreText;
    protected ImageView moreIcon;
    protected View seeAllView;
    protected View otherInfoView;
    protected TextView otherInfoText;
    protected LineChart lineChart;
    protected ListView gridListView;
    /**
     * Assigned by parseMethodTables before its adapter is built; ChildMethodAdapter receives only
     * this activity, not the list.
     */
    protected List<MethodTable> methodTables;

    protected ListView listView;
    /**
     * Assigned by parseChannelOperations the same way, ahead of creating ChannelsOperationAdapter.
     */
    protected List<ChannelsOperation> channelOperations;

    protected float[] income;
    protected String[] date;
    protected float[] rate;
    protected String emptyText = "";
    /**
     * Holds the internet_prd_key extra; ShortFundDetailsActivity sends the same value as
     * fund_code.
     */
    protected String fundCode = "";
    protected JsonObjectRequest request;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an Intent the user goes to the main activity, nothing is inflated, the view
        // fields stay null and loadDetail never runs.
        if (intent == null) {
            SystemUtils.restartMainActivity(this);
        } else {
            fundCode = intent.getStringExtra("internet_prd_key");
            Logger2.debug(TAG, fundCode);
            rootView = getLayoutInflater().inflate(R.layout.activity_short_financial_details, null);
            rootLayout.addView(rootView);
            initTitleBar();
            orgNameView = (TextView) rootView.findViewById(R.id.org_name);
            prdNameView = (TextView) rootView.findViewById(R.id.prd_name);
            sevenDaysRateView = (TextView) rootView.findViewById(R.id.seven_days_rate);
            thousandsIncomeView = (TextView) rootView.findViewById(R.id.thousands_income);
            seeAllText = (TextView) rootView.findViewById(R.id.txt_see_all);
            recommendHeadView = (TextView) rootView.findViewById(R.id.recommend_head);
            seeAllIcon = (ImageView) rootView.findViewById(R.id.icon_see_all);
            moreText = (TextView) rootView.findViewById(R.id.txt_more);
            moreIcon = (ImageView) rootView.findViewById(R.id.icon_more);
            seeAllView = rootView.findViewById(R.id.see_all_view);
            otherInfoText = (TextView) rootView.findViewById(R.id.other_info);
            otherInfoView = rootView.findViewById(R.id.other_info_view);
            lineChart = (LineChart) rootView.findViewById(R.id.line_chat);
            listView = (ListView) rootView.findViewById(R.id.listView);
            gridListView = (ListView) rootView.findViewById(R.id.gridListView);
            // seeAllView reacts to raw touch events through MoreButtonTouchListener rather than to
            // clicks.
            seeAllView.setOnTouchListener(new MoreButtonTouchListener(this));
            listView.setOnItemClickListener(new MethodItemClickListener(this));
            showLoading();
            // loadDetail runs last, so a subclass override works against views that are already
            // bound.
            loadDetail();
        }
    }

    protected void initTitleBar() {
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
    }

    protected void loadDetail() {
        String url = "http://d.cwealth.cn/internet_product.json.php?action=detail&prd_key=" + fundCode;
        // The cast selects the Map overload and passes no parameter map.
        url = CommonUtils.buildUrlWithParams(url,(Map<String,String>) null);
        Logger2.debug(TAG, url);
        // MethodDetailsResponseListener and MethodDetailsErrorListener receive the outcome;
        // ShortFundDetailsActivity replaces both with its own pair.
        request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new MethodDetailsResponseListener(this),
                new MethodDetailsErrorListener(this));
        bindRequest(request);
    }

    protected void parseDetails(JSONObject json) throws JSONException {
        JSONArray jArrayHisGain = json.getJSONArray("history_rate");
        date = new String[jArrayHisGain.length()];
        rate = new float[jArrayHisGain.length()];
        // 反序
        for (int i = jArrayHisGain.length() - 1, j = 0; i >= 0 && j < jArrayHisGain.length(); i--, j++) {
            String dateString = jArrayHisGain.getJSONObject(j).getString("worth_date");
            // Keeps what follows the first five characters and swaps hyphens for slashes, so
            // YYYY-MM-DD becomes MM/DD.
            date[i] = dateString.substring(5).replace("-", "/");
            rate[i] = Float.parseFloat(jArrayHisGain.getJSONObject(j).getString("seven_days_rate"));
        }
        JSONArray jArrayThousandIncome = json.getJSONArray("cartogram");
        income = new float[jArrayThousandIncome.length()];
        for (int i = 0; i < jArrayThousandIncome.length(); i++) {
            // cartogram entries are read as strings and parsed to floats; unlike date and rate
            // they keep the reply's order.
            income[i] = Float.parseFloat(jArrayThousandIncome.getString(i));
        }
        // All three arrays are newly allocated on each call, so setData always gets fresh arrays
        // rather than appended ones.
        lineChart.setData(income, date, rate);
    }


    protected void parseMethodTables(String json) {
        Gson gson = new Gson();
        // The TypeToken subclass gives Gson the list's element type; the field is set before the
        // adapter is created.
        methodTables = gson.fromJson(json, new MethodTableListToken(this).getType());
        ListAdapter adapter = new ChildMethodAdapter(this);
        gridListView.setAdapter(adapter);
    }

    protected void parseChannelOperations(String json) {
        Gson gson = new Gson();
        channelOperations = gson.fromJson(json, new ChannelsOperationListToken(this).getType());
        // channelOperations is already assigned when the adapter is built from this activity.
        ListAdapter adapter1 = new ChannelsOperationAdapter(this);
        listView.setAdapter(adapter1);
    }


    @Override
    public void onClick(View v) {
        // Only left_btn is handled, and it goes through exitPage so a subclass override applies.
        switch (v.getId()) {
            case R.id.left_btn:
                exitPage();
                break;
            default:
                break;
        }
    }

	/*
     * 返回上一页
	 */

    protected void exitPage() {
        Logger2.info(TAG, "exit");
        finish();
        return;
    }

	/*
	 * 捕获返回按键
	 */


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the back key exitPage runs and the event still reaches super.onKeyDown, since this
        // method does not return early.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                break;
            default:
                break;
        }
        // Returning the base result means the key is not reported as consumed by this method.
        return super.onKeyDown(keyCode, event);
    }
}
