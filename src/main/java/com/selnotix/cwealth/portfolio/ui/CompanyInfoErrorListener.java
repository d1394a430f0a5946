/*
 * Volley error callback that only logs the error's message under CompanyInfoBaseActivity's log
 * tag, without changing the activity it holds.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class CompanyInfoErrorListener implements Response.ErrorListener {
  final CompanyInfoBaseActivity activity;
  CompanyInfoErrorListener(final CompanyInfoBaseActivity activity){
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // getMessage can return null, in which case string concatenation logs the word null.
    Logger2.info(CompanyInfoBaseActivity.logTag, "onErrorResponse msg = " + error.getMessage());
  }
}
