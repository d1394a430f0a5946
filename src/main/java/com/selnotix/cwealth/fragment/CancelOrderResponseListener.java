/*
 * Interprets the server's reply to an order cancellation: depending on the status it shows a
 * toast, requests the current assets again, or does both.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.portfolio.CancelOrderReturnData;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.ToastUtils;

class CancelOrderResponseListener implements CacheAwareCallback {

    final AssetFragment fragment;

    CancelOrderResponseListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response, boolean isFromCache) {
        final CancelOrderReturnData result = (CancelOrderReturnData)response;
        handleCancelResult(result, isFromCache);
    }

    public void handleCancelResult(CancelOrderReturnData result, boolean isRequestFromCache) {
        // 8008 shows the success toast and reloads the assets so the cancelled order drops out of
        // view. 8017 reloads with the tag "cancelOrder" and shows no message. 8007 and any
        // unlisted status show the same failure toast, and unlisted statuses are also logged.
        if(8008 == result.status){
            ToastUtils.showToast("撤单成功");
            fragment.requestCurrentAsset("onResume",false);
        }else if(8007 == result.status){
            ToastUtils.showToast("撤单失败请稍后重试");
        }else if(8017 == result.status){
            fragment.requestCurrentAsset("cancelOrder",false);
        }else{
            Logger2.error(AssetFragment.TAG, "requestCancelOrder cancelOrderResponseListener onResponse::result.status = " + result.status);
            ToastUtils.showToast("撤单失败请稍后重试");
        }
    }
}
