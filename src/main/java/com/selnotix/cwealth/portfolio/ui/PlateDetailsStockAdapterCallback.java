/*
 * Keeps a reference to the stock response listener that created it and is set on every new
 * PlateDetailsAdapter as its callback.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.AdapterCallback;

class PlateDetailsStockAdapterCallback implements AdapterCallback{

    final PlateDetailsStockResponseListener responseListener;

    PlateDetailsStockAdapterCallback(PlateDetailsStockResponseListener responseListener) {
        this.responseListener = responseListener;
    }

}
