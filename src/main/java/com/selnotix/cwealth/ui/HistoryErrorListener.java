/*
 * Handles a failed history request by leaving the loading state and showing the activity's error
 * view for whichever request is current.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HistoryErrorListener implements Response.ErrorListener{
    final HistoryRecordActivity activity;
    
    HistoryErrorListener(HistoryRecordActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showContent();
		activity.showError(activity.currentRequest);
	}
}
