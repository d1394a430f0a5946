/*
 * Applies an index-detail response to StockDetailsActivity. On status 0 it updates price info,
 * stores yesterday's close and refreshes the index top fragment; a listener built for network data
 * also sets the title and fills the bottom fragment's ranks. Any other status goes to handleError,
 * and onLoadFinished runs last either way. The fromCache field and the per-response isFromCache
 * flag gate different steps.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.IndexDetailInfoRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

class IndexDetailResponseListener implements CacheAwareCallback {
  final boolean fromCache;
  final StockDetailsActivity activity;
  IndexDetailResponseListener(final StockDetailsActivity activity, final boolean fromCache){
    this.activity = activity;
    this.fromCache = fromCache;
  }

  @Override
  public void onResponse(Object result, boolean isFromCache) {
    // Throws ClassCastException if the response isn't an IndexDetailInfoRaw.
    handleResponse((IndexDetailInfoRaw)result, isFromCache);
  }

  public void handleResponse(IndexDetailInfoRaw result, boolean isFromCache) {
    activity.shouldAnimate = false;
    if (result.status == 0) {

      activity.updateStockInfo(result.data.name, result.data.price, result.data.updown_percent, result.data.prd_type, result.data.uniq_key);

      // The field fromCache, not the parameter, decides whether the last-updated time is set.
      if (!fromCache) {
          activity.setLastUpdated(result.data.cache_time);
      }

      // Only a response that didn't come from cache resets the error count to 0 and updates the
      // refresh state.
      if(!isFromCache) {
        activity.mErrorCount = 0;
        activity.updateRefreshState(activity.mErrorCount);
      }

      activity.yesClosePrice = result.data.yest_close_price;


      if (!fromCache) {

        Logger2.debug(StockDetailsActivity.TAG, "tnt__ stockdetails__\u3000index mStockStareItem\u3000\uff1d\u3000" + String.valueOf(activity.stareItem));

        activity.header.setTitle(result.data.name + "(" + result.data.code + ")");
        activity.mIndexDetailTopFragment.updateInfo(result.data, fromCache);

        // Ranks are filled only from network-built responses, keyed by the response's uniq_key.
        activity.mIndexDetailBottomFragment.updateRanks(result.data.rank_data, result.data.uniq_key);
        Logger2.info(StockDetailsActivity.TAG, "result.data.rank_data = " + result.data.rank_data.toString());
      } else {
        activity.mIndexDetailTopFragment.updateInfo(result.data, fromCache);

      }

      activity.mScrollView.onPullDownRefreshComplete(true);

    } else {
        activity.handleError(fromCache);
    }
    // Runs after both the success and the error branch.
    activity.onLoadFinished();

  }
}
