/*
 * Handler that hides the stock guide's loading view when it receives message code 100, which
 * StockGuideWebViewClient sends from onPageFinished; any other code is ignored.
 */
package com.selnotix.cwealth.fragment;

import android.os.Handler;
import android.os.Message;

import com.selnotix.cwealth.util.Logger2;

class StockGuideHandler extends Handler {

    final StockGuideFragment fragment;

    StockGuideHandler(StockGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                Logger2.verbose(StockGuideFragment.TAG, "handleMessage to hideLoading ");
                fragment.hideLoadingView();
                break;
            default:
                break;
        }
    }
}
