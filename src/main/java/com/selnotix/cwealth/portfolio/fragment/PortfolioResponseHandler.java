/*
 * Volley error listener for the portfolio request of GuBaFragment. It may show a failure toast,
 * adds to the pending count when not auto refreshing, redraws the header with that count and ends
 * the refreshing state. Its toast condition matches the nonzero-status branch of
 * PortfolioRequestCallback.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

class PortfolioResponseHandler implements Response.ErrorListener {

    final GuBaFragment fragment;

    private GsonRequest<?> request;


    PortfolioResponseHandler(GuBaFragment fragment) {
        this.fragment = fragment;
    }

    public void setRequest(GsonRequest<?> request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger2.d(fragment.TAG, "respone error = " + volleyError.getMessage());
        Logger2.debug(fragment.TAG, "portfolioResponseLitener onErrorResponse " + fragment.shouldRefresh);

        if (fragment.isAutoRefresh && fragment.isManualRefresh) {
            fragment.toast = CFToast.makeText(fragment.activity2, fragment.getString(R.string.update_failed),
                    Toast.LENGTH_SHORT, CFToast.Status.Failed,
                    CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
            fragment.toast.show();
        }
        // Only failures outside auto refresh add to pendingCount, but the header is redrawn with
        // the current count either way.
        if (!fragment.isAutoRefresh) {
            fragment.pendingCount++;
        }
        fragment.updateHeaderByCount(fragment.pendingCount);

        Logger2.debug(fragment.TAG, "onErrorResponse PORTFOLIO " + fragment.shouldRefresh);

        fragment.setRefreshing(false);
        // This is cleared after the log above, so that line still shows the value the failed
        // request left behind.
        fragment.shouldRefresh = false;
    }

}
