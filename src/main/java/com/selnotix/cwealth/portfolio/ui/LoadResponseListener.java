/*
 * Applies one page of the market focus list to StockFocusListActivity, cached or fresh, according
 * to the request type it was created with. A default load or refresh replaces focusList and resets
 * offset to pageSize. A load more appends only items not already present and sets offset to the
 * new list size. The adapter then gets the whole list, and the list view's footer or refresh state
 * is updated; whether the page was full decides if more pages are offered. A non-zero status
 * instead runs per-type error handling.
 */
package com.selnotix.cwealth.portfolio.ui;

import com.selnotix.cwealth.bean.portfolio.StockFocusForMarket;
import com.selnotix.cwealth.bean.portfolio.StockFocusListRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;

class LoadResponseListener implements CacheAwareCallback {
    final StockFocusListActivity activity;
    // 0: default load, 1: refresh, 2: load more
    final int requestType;

    @Override
    public void onResponse(Object obj, boolean flag) {
        handleResult((StockFocusListRawResult) obj, flag);
    }

    public void handleResult(StockFocusListRawResult stockfocuslistrawresult, boolean flag) {
        Logger2.info(StockFocusListActivity.TAG, new StringBuilder("onResponse____type = ").append(requestType).append(" isFromCahce = ").append(flag).toString());
        if (stockfocuslistrawresult.status == 0) {
            activity.loaded = true;//标识是否数据被加载过
            // data is used without a null check, so a status-0 result must carry a list, even an
            // empty one.
            ArrayList arraylist = stockfocuslistrawresult.data;
            Logger2.debug(StockFocusListActivity.TAG,  new StringBuilder("dataList = ").append(arraylist.toString()).toString());
            switch (requestType) {
                case 0:
                case 1:
                    // After a replace, the next page starts after the first pageSize rows,
                    // whatever the response size was. Example: with pageSize 20, a response of 15
                    // rows still gives offset 20.
                    activity.offset = activity.pageSize;
                    Logger2.debug(StockFocusListActivity.TAG,  new StringBuilder("Response DEFAULT OR REFRESH mOffset = ").append(activity.offset).toString());
                    activity.lastUpdateTime = System.currentTimeMillis();
                    activity.showLastUpdateTime(activity.lastUpdateTime);
                    // Clearing before addAll means a refresh also drops rows that earlier
                    // load-more pages added.
                    activity.focusList.clear();
                    activity.focusList.addAll(arraylist);
                    Logger2.info(StockFocusListActivity.TAG, new StringBuilder("DEFAULT__REFRESH__mData______mData.size() = ").append(
                    		activity.focusList.size()).toString());
                    Logger2.debug(StockFocusListActivity.TAG, new StringBuilder("DEFAULT__REFRESH__mData = ___").append(activity.focusList.size()).append("___").append(String.valueOf(activity.focusList)).toString());
                    break;

                case 2:
                default:
                    // contains relies on the item's equals, so rows already in the list are
                    // skipped. Example: a list of 20 plus a page of 20 with 3 repeats gives 37
                    // rows and offset 37.
                    for (int i = 0; i < arraylist.size(); i++) {
                        StockFocusForMarket stockfocusformarket = (StockFocusForMarket) arraylist.get(i);
                        if (!activity.focusList.contains(stockfocusformarket))
                            activity.focusList.add(stockfocusformarket);
                    }

                    activity.offset = activity.focusList.size();
                    Logger2.debug(StockFocusListActivity.TAG, new StringBuilder("Response LOAD_MORE mOffset = ").append(activity.offset).toString());
                    Logger2.info(StockFocusListActivity.TAG, new StringBuilder("LOADMORE__mDatamData.size() = ").append(activity.focusList.size()).toString());

                    Logger2.debug(StockFocusListActivity.TAG, new StringBuilder("mDataList = ___").append(activity.focusList.size()).append("___").append(String.valueOf(activity.focusList)).toString());
                    break;
            }
            Logger2.info(StockFocusListActivity.TAG, new StringBuilder("mDataList.size() = ").append(activity.focusList.size()).toString());
            // The adapter receives the same list object on every branch, including load more.
            activity.adapter.setFocusList(activity.focusList);
            switch (requestType) {
                default:
                    break;
                case 0:
                    activity.showList();
                    // A page of at least pageSize rows keeps paging available, and a shorter page
                    // ends it. Example: with pageSize 20, 20 rows keeps the footer usable and 19
                    // does not.
                    activity.listView.resetFooter(arraylist.size() >= activity.pageSize);
                    activity.listView.setSelection(0);
                    break;
                case 1:
                    activity.showList();
                    activity.listView.onRefreshComplete(arraylist.size() >= activity.pageSize, true, false);
                    break;
                case 2:
                    activity.listView.hideFooter(arraylist.size() >= activity.pageSize);
                    break;
            }
            return;
        } else {
            Logger2.d(StockFocusListActivity.TAG, "response error = status ！= 0 ");
            switch (requestType) {
                default:
                    break;

                case 0:
                    activity.showError2(activity.request);
                    return;

                case 1:
                    activity.listView.onRefreshComplete(false, false, false);
                    activity.showError2(activity.request);
                    return;

                case 2:
                    activity.listView.showLoadMoreError();
                    break;
            }
        }
    }


    LoadResponseListener(StockFocusListActivity stockfocuslistactivity, int requestType) {
        activity = stockfocuslistactivity;
        this.requestType = requestType;

    }
}
