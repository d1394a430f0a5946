/*
 * Fund variant of the internet product detail screen: it keeps the parent's layout, views and
 * onCreate, and only swaps the detail request and the exit step.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.Map;

public class ShortFundDetailsActivity extends ShortInternetDetailsActivity {

    @Override
    protected void loadDetail() {
        // The parent's onCreate calls loadDetail, so this override runs there; fundCode holds the
        // parent's internet_prd_key extra.
        String url = "http://d.cwealth.cn/fund_product.json.php?action=detail&fund_code=" + fundCode;
        url = CommonUtils.buildUrlWithParams(url,(Map<String,String>) null);
        Logger2.debug("ShortFundDetailsActivity", url);
        request = new JsonObjectRequest(Request.Method.GET, url, (org.json.JSONObject) null, new ShortFundDetailsResponseListener(this),
                new ShortFundDetailsErrorListener(this));
        bindRequest(request);
    }

    @Override
    protected void exitPage() {
        Logger2.info("ShortFundDetailsActivity", "exit");
        finish();
        return;
    }
}
