/*
 * Keeps a reference to the rank response listener that created it. It is handed to the rank
 * adapter only when the rank data has more than one field name.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.adapter.portfolio.PlateDetailsListener;

class PlateDetailsRankAdapterCallback implements PlateDetailsListener{
    final PlateDetailsRankResponseListener responseListener;

    PlateDetailsRankAdapterCallback(PlateDetailsRankResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
