/*
 * Applies a stock-detail response, from the cache or the network, to StockDetailsActivity. On
 * status 0 it updates the header quote, title, auto-update and stored details, and for a network
 * result also the lower sections. Any other status goes to handleError. onLoadFinished runs on
 * both paths.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.StockDetailsRaw;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

//接收个股详情
class StockDetailsCallback implements CacheAwareCallback<StockDetailsRaw> {
  final boolean fromCache;
  final StockDetailsActivity activity;
  StockDetailsCallback(final StockDetailsActivity activity, final boolean fromCache){
    this.activity = activity;
    this.fromCache = fromCache;
  }

  /**
   * The stock counterpart of the fund and index listeners. A stock also has special focus, news,
   * notices, the margin/fund block and company info.
   */
  @Override
  public void onResponse(StockDetailsRaw result, boolean isFromCache) {
    activity.shouldAnimate = false;
    if (result.status == 0) {
      Logger2.debug(StockDetailsActivity.TAG, "stockDetailsCallback result = " + result);
      activity.updateStockInfo(result.data.name, result.data.price, result.data.updown_percent, result.data.prd_type, result.data.uniq_key);

      // fromCache is fixed when the callback is built, while isFromCache arrives with each
      // response. The last-updated time follows the first flag and the error-count reset follows
      // the second.
      if (!fromCache) {
          activity.setLastUpdated(result.data.cache_time);
      }

      if(!isFromCache) {
        activity.mErrorCount = 0;
        activity.updateRefreshState(activity.mErrorCount);
      }

      activity.yesClosePrice = result.data.yest_close_price;
      activity.header.setTitle(result.data.name + "(" + result.data.code + ")");

      activity.handleStockAutoUpdate(result.data);
      activity.mDetails = result.data;

      // The lower sections are filled only from network data, so a cached response refreshes the
      // header alone.
      if (!fromCache) {
        activity.showSpecialFocus(result.data.focus);
        activity.showNews(activity.mNewsShortList, result.data.news_list);
        activity.showNotices(activity.mNoticeShortList, result.data.notice_list);
        activity.handleMarginTradeAndFundDisplay(result.data.margin_trade, result.data.cash_flow);
        activity.companyInfoAdapter.setItems(result.data.company_info);
      }

      activity.mScrollView.onPullDownRefreshComplete(true);

    } else {
        activity.handleError(fromCache);
    }
    activity.onLoadFinished();
  }
}
