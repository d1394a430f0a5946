/*
 * Turns a cash-flow details response into screen updates on its activity. The status code picks
 * the path: status 0 sets the percent flag and draws the two flow charts, and any other status
 * shows the error view for the activity's data request.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.CashFlowDetailsRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;

class CashFlowDetailsResponseListener implements CacheAwareCallback {

    final CashFlowDetailsActivity activity;

    CashFlowDetailsResponseListener(CashFlowDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object data, boolean fromCache) {
        // The response is cast straight to CashFlowDetailsRaw, so any other payload type throws
        // ClassCastException here.
        applyResult( (CashFlowDetailsRaw) data, fromCache );
    }

    public void applyResult( CashFlowDetailsRaw result, boolean fromCache) {

        if (result.status == 0) {
            // showPercent is set before showFlowCharts runs, so the charts see the new value; for
            // example, data.status 1 gives true and data.status 0 gives false.
            activity.showPercent = (result.data.status != 0);
            activity.showFlowCharts(result.data.money_flow.cash_flow, result.data.money_flow.amount_flow);
        } else {
            activity.showError( activity.dataRequest );
        }
    }
}
