/*
 * Logs failed image requests on the account info screen under the label given at construction. It
 * changes nothing else, so the image view keeps whatever it showed before.
 */
package com.selnotix.cwealth.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selnotix.cwealth.util.Logger2;

class ImageErrorListener implements Response.ErrorListener {

    final AccountInfoActivity activity;
    
    final String tag;

    ImageErrorListener(AccountInfoActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.e(AccountInfoActivity.TAG, tag + " onErrorResponse");
    }
}
