/*
 * Shows a list of recently listed new stocks, fetched by one request when the screen opens.
 * onCreate sets the title bar, inflates the layout, looks up the list, its column header and the
 * no-content view, attaches the content, and then calls requestData. The response and error
 * listeners are separate classes that receive this activity, and list taps go to their own item
 * click listener.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.NewStockRecentEarningsAdapter;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.portfolio.data.bean.NewStockRecentEarningsRawResult;
import com.selnotix.cwealth.portfolio.data.bean.NewStockRecentEarningsResult;
import com.selnotix.cwealth.ui.BaseActivity;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewStockRecentEarningsActivity extends BaseActivity implements
        View.OnClickListener {

    private View contentView;
    private int plateId;

    ListView listView;
    NewStockRecentEarningsAdapter adapter;

    private LinearLayout listHeader;

    /**
     * The empty view replaces both the list and its column header, so a header with no rows never
     * shows; showContent2 reverses all three.
     */
    protected void showEmpty() {
        noContentLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        listHeader.setVisibility(View.GONE);
    }

    protected void showContent2() {
        noContentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listHeader.setVisibility(View.VISIBLE);
    }

    private LinearLayout noContentLayout;

    /**
     * Spins the third right-hand title bar button with the refresh_rotate animation each time
     * requestData starts a request.
     */
    private void startRefreshAnimation() {
        header.getRightButton3().startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.refresh_rotate));
    }

    private void initTitleBar() {
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        header.setTitle("近期上市新股表现");
    }


    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        contentView = getLayoutInflater().inflate(
                R.layout.activity_new_stock_recent_earnings, null);

        listView = (ListView) contentView
                .findViewById(R.id.lv_new_stock_recent_earnings_list);
        listHeader = (LinearLayout) contentView.findViewById(R.id.list_header);
        listView.setOnItemClickListener(new NewStockRecentEarningsItemClickListener(this));
        noContentLayout = (LinearLayout) contentView
                .findViewById(R.id.no_content);

        // The content must be attached and the views looked up before requestData, since the
        // listeners may call showEmpty or showContent2 and touch these views.
        rootLayout.addView(contentView);

        requestData();
    }

    /**
     * Sends op=2 to the new-stock endpoint, keeps the GsonRequest in the request field, and passes
     * it to bindRequest. plateId is only logged here.
     */
    private void requestData() {
        startRefreshAnimation();
        Map<String, String> params = new HashMap<String, String>();

        params.put("op", "2");
        Logger2.info("NewStockRecentEarningsActivity", "requestRankDetailsData::mPlateId = "
                + String.valueOf(plateId));

        String url = CommonUtils.buildUrlWithParams("http://data.finapp.example/new_stock.json.php", params);
        Logger2.info("NewStockRecentEarningsActivity", "url = " + url);
        request = new GsonRequest<NewStockRecentEarningsRawResult>(url,
                NewStockRecentEarningsRawResult.class, createResponseListener(), createErrorListener());
        bindRequest(request);
    }

    GsonRequest<NewStockRecentEarningsRawResult> request;

    private Response.Listener<NewStockRecentEarningsRawResult> createResponseListener() {
        return new NewStockRecentEarningsResponseListener(this);
    }

    @Override
    protected Response.ErrorListener createErrorListener() {
        return new NewStockRecentEarningsErrorListener(this);
    }

    List<NewStockRecentEarningsResult> results;

    boolean loaded = false;


    @Override
    public void onClick(View v) {
        // Repeat clicks are dropped, and only the title bar's back button is handled.
        if (CommonUtils.isRepeatClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_btn:
                goBack();
                break;
            default:
                break;
        }
    }

    private void goBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // goBack is the exit path for both the title bar back button and the system back key.
        super.onBackPressed();
        goBack();
    }
}
