/*
 * Volley error callback for stock-detail requests. It passes the listener's fixed fromCache flag
 * to the activity's handleError and then logs the error.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class StockDetailErrorListener implements Response.ErrorListener {
  final boolean fromCache;
  final StockDetailsActivity activity;
  StockDetailErrorListener(final StockDetailsActivity activity, final boolean fromCache){
    this.activity = activity;
    this.fromCache = fromCache;
  }
  @Override
  public void onErrorResponse(VolleyError error) {
    // The VolleyError itself isn't passed on; only the cache flag shapes how the activity reacts.
    activity.handleError(fromCache);

    Logger2.error(StockDetailsActivity.TAG, "response error = " + error);
  }
}
