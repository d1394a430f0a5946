/*
 * Applies a news list response to NewsFragment according to the load type that started the
 * request. On status 0 it stores the page offset. Types 0 and 1 replace the list and stamp the
 * update time; any other type appends only new items. It then pushes the list to the adapter and
 * updates the footer or the refresh state. A non-zero status gets the same per-type error handling
 * as NewsErrorListener.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.bean.NewsListRawResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.data.NetworkStatusChecker;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;

class NewsResponseListener implements CacheAwareCallback<NewsListRawResult> {

    final NewsFragment fragment;
    // 0: default load, 1: pull-down refresh, 2: load more
    final int type;

    NewsResponseListener(NewsFragment f, int t) {
        fragment = f;
        type = t;
    }

    @Override
    public void onResponse(NewsListRawResult response, boolean fromCache) {
        handleResult(response, fromCache);
    }

    public void handleResult(NewsListRawResult response, boolean fromCache) {
        Logger2.info(NewsFragment.logTag, "onResponse____type =KKK " + type);
        if (response.status == 0) {
            fragment.hasLoaded = true;

            Logger2.info(NewsFragment.logTag, "response.status == 0");
            // A null data field is treated as an empty page, so the size checks below see 0
            // instead of failing.
            ArrayList<News> newsList = response.data != null ? response.data : new ArrayList<News>();
            Logger2.debug(NewsFragment.logTag, "newsList = " + newsList.toString());
            fragment.pageOffset = response.offset;
            switch (type) {
                // This default branch handles type 2 and any unknown type. Items that contains
                // (equals) already finds are skipped, so 10 items plus a page of 10 with 3 repeats
                // gives 17.
                default:
                    for (int i = 0; i < newsList.size(); i++) {
                        News news = newsList.get(i);

                        if (!fragment.newsList.contains(news)) {
                            fragment.newsList.add(news);
                        }
                    }
                    Logger2.info(NewsFragment.logTag, "LOADMORE__mDatamData.size() = " + fragment.newsList.size());
                    Logger2.debug(NewsFragment.logTag, "mData = ___"
                            + fragment.newsList.size() + "___"
                            + String.valueOf(fragment.newsList));
                    break;

                case 0:
                case 1:
                    // Full loads record the current time as the last update shown to the user,
                    // then replace the whole list.
                    fragment.lastUpdateTime = System.currentTimeMillis();
                    fragment.showLastUpdateTime(fragment.lastUpdateTime);

                    fragment.newsList.clear();
                    fragment.newsList.addAll(newsList);

                    Logger2.info(NewsFragment.logTag, "KKK" + type);

                    Logger2.info(NewsFragment.logTag, "DEFAULT__REFRESH__mData______mData.size() = " + fragment.newsList.size());
                    Logger2.debug(NewsFragment.logTag, "DEFAULT__REFRESH__mData = ___"
                            + fragment.newsList.size() + "___"
                            + String.valueOf(fragment.newsList));
                    break;
            }

            Logger2.info(NewsFragment.logTag, "mData.size() = " + fragment.newsList.size());
            fragment.newsAdapter.setData(fragment.newsList);
            switch (type) {
                case 0:
                    fragment.showContent();
                    // The argument is true only for a full page: with pageSize 20, a page of 20
                    // passes true and a page of 12 passes false.
                    fragment.listView.hideFooter(newsList.size() >= fragment.pageSize);

                    fragment.listView.setSelection(0);
                    break;
                case 1:
                    // A refresh result that comes from cache or arrives while offline leaves the
                    // refresh state untouched. Only a fresh network result shows the content and
                    // completes the refresh.
                    if (NetworkStatusChecker.isNetworkAvailable(fragment.activity) && !fromCache) {
                        fragment.showContent();
                        fragment.listView.onRefreshComplete(newsList.size() >= fragment.pageSize, true,false);
                    }
                    break;
                case 2:
                    fragment.listView.hideFooter(
                            newsList.size() >= fragment.pageSize);
                    break;
            }

        } else {
            Logger2.warn(NewsFragment.logTag, "response error = status ！= 0 ");
            switch (type) {
                case 0:
                    fragment.showError(fragment.pageRequest);
                    break;
                case 1:
                    fragment.listView.onRefreshComplete(true, false,false);
                    fragment.showError(fragment.pageRequest);
                    break;
                case 2:
                    fragment.listView.showLoadMoreError();
                    break;
            }
        }
    }
}
