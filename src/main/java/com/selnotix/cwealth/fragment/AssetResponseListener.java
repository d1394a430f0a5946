/*
 * Receives asset data, possibly served from cache, and pushes it into an AssetFragment. On status
 * 0 it stores the data, then refreshes the summary display, the holdings adapter, the open-order
 * and history adapters and the tab state, and finally calls setRefreshing(true); any other status
 * goes to onLoadFailed. A one-shot preference flag can also trigger the default stock dialog after
 * a successful load.
 */
package com.selnotix.cwealth.fragment;

import android.content.SharedPreferences;

import com.selnotix.cwealth.bean.portfolio.AssetRawData;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.util.Logger2;

class AssetResponseListener implements CacheAwareCallback<AssetRawData> {

    final AssetFragment fragment;

    AssetResponseListener(AssetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(AssetRawData response, boolean fromCache) {
        handleAssetData(response, fromCache);
    }

    public void handleAssetData(AssetRawData result, boolean isFromCache) {

        if (result.status == 0) {

            Logger2.info(AssetFragment.TAG, "currentAssetResponseListener sucess isFromCache = " + isFromCache);

            Logger2.debug(AssetFragment.TAG, "currentAssetResponseListener  result = " + result);
            fragment.assetData = result.data;

            Logger2.info(AssetFragment.TAG, "xwy result = " + result.data);
            // With status 0 but null data, the display updates are skipped, yet setRefreshing and
            // the preference check still run.
            if (fragment.assetData != null) {
                fragment.updateAssetDisplay(fragment.assetData);
                fragment.currentHoldList = fragment.assetData.current_hold;
                fragment.currentHoldAdapter.refreshHoldings(fragment.currentHoldList);

                // The order object is read without a check, so data is expected to carry an order;
                // its hang list feeds the open-order adapter and past feeds the history adapter.
                fragment.order = fragment.assetData.order;
                fragment.openOrderList = fragment.order.hang;
                fragment.historyRecordList = fragment.order.past;

                fragment.openOrderAdapter.refreshData(fragment.openOrderList);
                fragment.historyRecordAdapter.setRecords(fragment.historyRecordList);

                fragment.updateTabState();

                Logger2.info(AssetFragment.TAG, "xwy order=" + fragment.order.toString());
                Logger2.info(AssetFragment.TAG, "xwy data=" + fragment.assetData.toString());
            }

            fragment.setRefreshing(true);

            // The flag is cleared and committed before the dialog is shown, so each time the flag
            // is set the dialog appears after at most one successful load. The isAdded check keeps
            // the dialog from opening when the fragment is detached.
            if (PreferencesHolder.getPreferences().getBoolean("is_need_show_dialog", false)) {
                SharedPreferences.Editor share = PreferencesHolder.getPreferences().edit();
                share.putBoolean("is_need_show_dialog", false);
                share.commit();

                if (fragment.isAdded()) {
                    fragment.showDefaultStockDialog(fragment.getActivity());
                }
            }

        } else {

            fragment.onLoadFailed();
        }
    }
}
