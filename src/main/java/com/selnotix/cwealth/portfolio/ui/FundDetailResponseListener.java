/*
 * Applies a fund-detail response to StockDetailsActivity. On status 0 it pushes name, price and
 * change into the activity, stores yesterday's close and updates the fund top fragment; any other
 * status goes to the activity's handleError. Two flags steer it: the field fromCache, fixed when
 * the listener is built, gates the last-updated time, the title, focus, notices and margin
 * display, while isFromCache, given with each response, gates the error-count reset.
 * onLoadFinished runs last on both paths.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.FundDetailsRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

//接收基金信息
class FundDetailResponseListener implements CacheAwareCallback {
  final boolean fromCache;
  final StockDetailsActivity activity;
  FundDetailResponseListener(final StockDetailsActivity activity, final boolean fromCache){
    this.activity = activity;
    this.fromCache = fromCache;
  }

  @Override
  public void onResponse(Object response, boolean isFromCache) {
    // The cast only holds if this callback is wired to a request that yields FundDetailsRaw; any
    // other object throws ClassCastException.
    handleResponse((FundDetailsRaw)response, isFromCache);
  }

  public void handleResponse(FundDetailsRaw result, boolean isFromCache) {
    // Animation is switched off before the status check, so it stays off even when the response is
    // an error.
    activity.shouldAnimate = false;
    if (result.status == 0) {
      Logger2.debug(StockDetailsActivity.TAG, "fundDetailResponseListener result = " + result);
      activity.updateStockInfo(result.data.name, result.data.price, result.data.updown_percent, result.data.prd_type, result.data.uniq_key);

      if (!fromCache) {
          activity.setLastUpdated(result.data.cache_time);
      }

      // Only a response that didn't come from cache resets the error count to 0 and refreshes the
      // refresh-state display with it.
      if(!isFromCache) {
        activity.mErrorCount = 0;
        activity.updateRefreshState(activity.mErrorCount);
      }

      activity.yesClosePrice = result.data.yest_close_price;


      // A listener built for network data also sets the title as name plus code in brackets, e.g.
      // name Alpha and code 001 give "Alpha(001)".
      if (!fromCache) {

        Logger2.debug(StockDetailsActivity.TAG, "tnt__ stockdetails__\u3000fund mStockStareItem\u3000\uff1d\u3000" + String.valueOf(activity.stareItem));

        activity.header.setTitle(result.data.name + "(" + result.data.code + ")");
        activity.mFundDetailTopFragment.updateDetails(result.data, fromCache);

        activity.showSpecialFocus(result.data.focus); //加入自选股情况

        activity.showNotices(activity.mNoticeShortList, result.data.notice_list);
        activity.handleMarginTradeAndFundDisplay(result.data.margin_trade, null);
      } else {
        // A listener built for cache updates only the top fragment, passing fromCache as true.
        activity.mFundDetailTopFragment.updateDetails(result.data, fromCache);

      }

      // Marks pull-to-refresh complete only on success; the error path leaves that to handleError.
      activity.mScrollView.onPullDownRefreshComplete(true);

    } else {
        activity.handleError(fromCache);
    }
    activity.onLoadFinished();

  }
}
