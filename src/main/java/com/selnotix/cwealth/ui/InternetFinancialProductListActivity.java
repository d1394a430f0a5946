/*
 * Shows a list of internet financial products loaded from a JSON endpoint. onCreate sets up the
 * back button and title, adds the inflated layout to rootLayout and wires item click and drag
 * listeners to the list. It then shows the loading state and binds one GsonRequest, whose success
 * and error listeners are separate classes that each hold this activity. onProductsChanged only
 * replaces the stored list reference and does nothing else.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.InternetFinancialListAdapter;
import com.selnotix.cwealth.bean.InternetFinancialProduct;
import com.selnotix.cwealth.bean.InternetFinancialRawResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternetFinancialProductListActivity extends BaseActivity implements
        View.OnClickListener {
    private View contentView;
    ListView productListView;
    /**
     * Stays null until onProductsChanged is first called; nothing in this class fills it from the
     * response.
     */
    List<InternetFinancialProduct> products;
    InternetFinancialListAdapter adapter;
    GsonRequest<InternetFinancialRawResult> request;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);
        header.setTitle(R.string.internet_financial_title);
        // The layout is inflated with a null parent and only then added to rootLayout, which is
        // what the InflateParams suppression above covers.
        contentView = getLayoutInflater().inflate(R.layout.activity_internet_financial_list, null);
        rootLayout.addView(contentView);
        productListView = (ListView) findViewById(R.id.lv_internet_product_list);
        productListView.setOnItemClickListener(new InternetProductItemClickListener(this));
        productListView.setOnDragListener(new InternetProductDragListener(this));
        Map<String, String> params = new HashMap<String, String>();
        // The query sends l=40 as its only parameter.
        params.put("l", "40");
        String url = CommonUtils.buildUrlWithParams("http://d.finapp.example/profit.json.php",
                params);
        // The loading state is shown before the request is created and bound, so it is already
        // visible when any response arrives.
        showLoading();
        request = new GsonRequest<InternetFinancialRawResult>(url,
                InternetFinancialRawResult.class, createSuccessListener(), createErrorListener());

        // The same request object is also kept in the request field.
        bindRequest(request);
    }

    private Response.Listener<InternetFinancialRawResult> createSuccessListener() {
        return new InternetProductResponseListener(this);
    }

    /**
     * Overrides the BaseActivity factory and is also the error listener given to the request in
     * onCreate.
     */
    @Override
    protected Response.ErrorListener createErrorListener() {
        return new InternetProductErrorListener(this);
    }

    /**
     * Called from the adapter's sort listeners. The list is stored as given, without copying.
     */
    public void onProductsChanged(List<InternetFinancialProduct> products) {
        this.products = products;
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button is handled; any other id falls through and does nothing.
        switch (v.getId()) {
        case R.id.left_btn:
            finish();
            break;
        default:
            break;
        }

    }

}
