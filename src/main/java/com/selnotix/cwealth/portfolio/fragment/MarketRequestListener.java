/*
 * Handles a failed market data request. It shows an update-failed toast only when both
 * isAutoRefresh and isRefreshButtonClick are set. Failures of non-auto requests are counted in
 * refreshState. It then reports that state to the fragment and ends refreshing with false.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;

class MarketRequestListener implements Response.ErrorListener{

	final MarketFragment fragment;
	
	private GsonRequest<?> request;
	
	MarketRequestListener(MarketFragment fragment) {
		this.fragment = fragment;
	}
	
	public void setRequest(GsonRequest<?> request) {
		this.request = request;
	}
	
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.warn(MarketFragment.TAG, "respone error = "+error.getMessage());
        if ((this.fragment.isAutoRefresh) && (this.fragment.isRefreshButtonClick)) {
            this.fragment.toast = CFToast.makeText(this.fragment.activity,
                    this.fragment.getString(R.string.update_failed), 0, CFToast.Status.Failed,
                    CommonUtils.formatTimeOnly(System.currentTimeMillis()), 0);
            this.fragment.toast.show();
        }
        if (!this.fragment.isAutoRefresh) {
            // refreshState grows by one on each failed non-auto request until a network success in
            // MarketResponseCallback resets it to zero; for example, two failures in a row leave
            // it at 2.
            this.fragment.refreshState++;
        }
        this.fragment.handleRefreshState(this.fragment.refreshState);
        this.fragment.setRefreshing(false);
    }
    
}
