/*
 * Applies a plate-detail response, in the same IndexDetailInfoRaw shape, to StockDetailsActivity.
 * On status 0 it updates price info, stores yesterday's close and refreshes the plate top
 * fragment. A listener built for network data also sets the title to the name alone, without the
 * code, and fills the plate bottom fragment's ranks. Any other status goes to handleError.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndexDetailInfoRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

class PlateDetailResponseListener implements CacheAwareCallback {
  final boolean fromCache;
  final StockDetailsActivity activity;
  PlateDetailResponseListener(final StockDetailsActivity activity, final boolean fromCache){
    this.activity = activity;
    this.fromCache = fromCache;
  }

  @Override
  public void onResponse(Object response, boolean fromCache) {
    handleResponse((IndexDetailInfoRaw)response, fromCache);
  }

  public void handleResponse(IndexDetailInfoRaw result, boolean isFromCache) {
    Logger2.info(StockDetailsActivity.TAG, "onResponse::plateDetailResponseListener isFromCache = " + isFromCache);
    activity.shouldAnimate = false;
    if (result.status == 0) {

      activity.updateStockInfo(result.data.name, result.data.price, result.data.updown_percent, result.data.prd_type, result.data.uniq_key);

      // Inside handleResponse, the bare fromCache is the field, so the constructor's flag gates
      // the last-updated time and the title and rank refresh.
      if (!fromCache) {
          activity.setLastUpdated(result.data.cache_time);
      }

      // Only the per-response flag decides whether the error count is reset to 0.
      if(!isFromCache) {
        activity.mErrorCount = 0;
        activity.updateRefreshState(activity.mErrorCount);
      }

      activity.yesClosePrice = result.data.yest_close_price;


      if (!fromCache) {

        activity.header.setTitle(result.data.name);
        activity.mPlateDetailTopFragment.updateInfo(result.data, fromCache);

        activity.mPlateDetailBottomFragment.updateRanks(result.data.rank_data, result.data.uniq_key);


      } else {
        activity.mPlateDetailTopFragment.updateInfo(result.data, fromCache);

      }

      activity.mScrollView.onPullDownRefreshComplete(true);

    } else {
        activity.handleError(fromCache);
    }

  }
}
