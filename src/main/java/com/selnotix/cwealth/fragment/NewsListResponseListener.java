/*
 * Applies a news list response, which may come from cache, to the stock news fragment's shared
 * state: its list, paging offset, cached-data flag, update time, adapter and list view. The type
 * fixed at construction picks the mode. Types 0 and 1 replace the list and reset the offset. Type
 * 2 appends items not already listed and advances the offset only for network data. A non-zero
 * status follows the same per-type error paths as NewsErrorListener2.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.bean.NewsListRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.NetworkStatusChecker;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;

class NewsListResponseListener implements CacheAwareCallback {

    final int type;
    final NewsFragmentForStock fragment;

    NewsListResponseListener(NewsFragmentForStock fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onResponse(Object response, boolean isFromCache) {
        // The cast assumes the request was built to parse a NewsListRawResult; any other payload
        // type makes it throw ClassCastException.
        handleResponse((NewsListRawResult) response, isFromCache);
    }
    public void handleResponse(NewsListRawResult response, boolean isFromCache) {

        Logger2.info(NewsFragmentForStock.TAG, "onResponse____type =KKK " + type);
        if (0 == response.status) {
            // Any status-0 reply marks the fragment as having data, even an empty one.
            fragment.hasCachedData = true;
            Logger2.info(NewsFragmentForStock.TAG, "response.status == 0");
            ArrayList<News> newsList = response.data != null ? response.data : new ArrayList<News>();
            {
                if (response != null && response.data != null) {
                    Logger2.debug(NewsFragmentForStock.TAG, "RequestNewsData onResponse response.data.size() = " + response.data.size());
                }
                // A status of 0 without data is handled as an empty list.
                Logger2.debug(NewsFragmentForStock.TAG, "newsList = " + newsList.toString());
            }
            if (response != null && response.data != null) {
                // For example, a first page of 20 items sets offset to 20. A later type 2 network
                // page of 20 raises it to 40, while a cached type 2 page leaves it at 20.
                if (type == 0 || type == 1) {
                    // 第一页需要重置offset
                    fragment.offset = response.data.size();
                } else if (!isFromCache) {
                    // 只有不是从缓存获取到的数据才用来更新分页数
                    fragment.offset += response.data.size();
                }
                {
                    Logger2.debug(NewsFragmentForStock.TAG, "RequestNewsData onResponse offset = " + fragment.offset + ", isFromCache = " + isFromCache + ", type = " + type);
                }
            }

            if (type == 0 || type == 1) {
                {
                    fragment.lastUpdateTime = System.currentTimeMillis();
                    fragment.showLastUpdateTime(fragment.lastUpdateTime);
                }
                // Clearing and refilling keeps the same list object, which is the one handed to
                // the adapter below.
                fragment.newsList.clear();
                fragment.newsList.addAll(newsList);
                {
                    Logger2.info(NewsFragmentForStock.TAG, "KKK" + type);
                    Logger2.info(NewsFragmentForStock.TAG, "DEFAULT__REFRESH__mData______mData.size() = " + fragment.newsList.size());
                    Logger2.debug(NewsFragmentForStock.TAG, "DEFAULT__REFRESH__mData = ___" + fragment.newsList.size() + "___" + fragment.newsList);
                }
            } else {
                // 只追加列表中还没有的新闻
                for (int pos = 0; pos < newsList.size(); pos++) {
                    News nn = newsList.get(pos);
                    if (!fragment.newsList.contains(nn)) {
                        fragment.newsList.add(nn);
                    }
                }
                {
                    Logger2.info(NewsFragmentForStock.TAG, "LOADMORE__mDatamData.size() = " + fragment.newsList.size());
                    Logger2.debug(NewsFragmentForStock.TAG, "mData = ___" + fragment.newsList.size() + "___" + fragment.newsList);
                }
            }
            {
                Logger2.info(NewsFragmentForStock.TAG, "mData.size() = " + fragment.newsList.size());
            }
            // The adapter gets the list for every type, including a type 1 reply whose display
            // update is skipped below.
            fragment.adapter.setData(fragment.newsList);

            switch (type) {
                case 0:
                    fragment.showList();
                    // The argument is true only when the page filled pageSize; with pageSize 20, a
                    // page of 20 passes true and a page of 7 passes false.
                    fragment.listView.hideFooter(newsList.size() >= fragment.pageSize);
                    fragment.listView.setSelection(0);
                    break;
                case 1:
                    // 有数据为网络而非缓存时，才显示数据，无网络不刷新界面
                    if (!NetworkStatusChecker.isNetworkAvailable(fragment.activity) || isFromCache)
                            break;
                    // This is reached only for a type 1 network reply while connected, and the
                    // first argument is true only when a full page arrived.
                    fragment.showList();
                    fragment.listView.onRefreshComplete(newsList.size() >= fragment.pageSize, true, false);
                    break;
                case 2:
                    fragment.listView.hideFooter(newsList.size() >= fragment.pageSize);
                    break;
                default:
                    break;
            }
        } else {
            Logger2.warn(NewsFragmentForStock.TAG, "response error = status ！= 0 ");
            // This matches NewsErrorListener2 case for case, so a non-zero status and a transport
            // failure leave the list view in the same state.
            switch (type) {
                case 0:
                    fragment.showError(fragment.newsRequest);
                    break;
                case 1:
                    fragment.listView.onRefreshComplete(true, false, false);
                    fragment.showError(fragment.newsRequest);
                    break;
                case 2:
                    fragment.listView.showLoadMoreError();
                    break;
                default:
                    break;
            }
        }
    }
}
