/*
 * Error callback for topic list requests. setPendingRequest must run before a failure so that the
 * listener knows the request and its kind: 0 for the first load, 1 for refresh, 2 for load more.
 * The default kind -1 matches no case.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.util.Logger2;

class TopicErrorListener implements Response.ErrorListener {
    final GuBaTopicListActivity activity;
    private GsonRequest<?> request;
    private int errorType;
    
    TopicErrorListener(GuBaTopicListActivity activity) {
        this.activity = activity;
        errorType = -1;
    }
    
    public void setPendingRequest(GsonRequest<?> request, int errorType) {
        this.request = request;
        this.errorType = errorType;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger2.error(GuBaTopicListActivity.TAG, "GubaTopic activity onErrorResponse -- request failed!!!");
		switch(errorType) {
			// 刚刚进入界面时的请求
				case 0:
					activity.showError(request);
					break;
				case 1:
					activity.listView.onRefreshComplete(true, false, false);
					activity.showError(request);
					break;
				case 2:
					activity.listView.showLoadMoreError();
					break;
				
			}
		// After the step for the given kind, the error view is shown for the pending request,
		// which is null if setPendingRequest was never called.
		activity.showError(request);
		Logger2.warn(GuBaTopicListActivity.TAG, "response error = " + error);
    }
}
