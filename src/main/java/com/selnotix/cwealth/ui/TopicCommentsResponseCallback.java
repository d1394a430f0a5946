/*
 * Applies a comments response, from cache or network, to the topic details screen according to a
 * load type fixed at construction. onResponse casts the object and passes it to
 * handleCommentsResult. That method merges the returned list into activity.comments, stores
 * point_re as pendingComments and pushes both to commentAdapter, then finishes loading, refresh or
 * footer state. It shares pageIndex, comments and contentReady with the activity.
 * hideLoadingIfReady also depends on the web page side, where TopicWebViewClient sets
 * contentLoaded. An rc other than 1 is passed to activity.handleCommentsState.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsRawResult;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

import java.util.ArrayList;

class TopicCommentsResponseCallback implements CacheAwareCallback {

    final GuBaTopicDetailsActivity activity;
    /**
     * Chooses both how the list is merged and which loading state is finished below.
     */
    final int type;

    TopicCommentsResponseCallback(GuBaTopicDetailsActivity guBaTopicDetailsActivity, int type) {
        this.activity = guBaTopicDetailsActivity;
        this.type = type;
    }

    @Override
    public void onResponse(Object obj, boolean isCache) {
        handleCommentsResult((GuBaTopicCommentsRawResult)obj, isCache);
    }

    /**
     * rc 1 means success. The page index advances on every successful network response.
     */
    public void handleCommentsResult(GuBaTopicCommentsRawResult response, boolean isCache) {
        Logger2.info(GuBaTopicDetailsActivity.TAG, "onResponse____type =KKK " + type);
        if (response.rc == 1) {
            Logger2.info(GuBaTopicDetailsActivity.TAG, "response.status == 0 response = " + response);
            ArrayList<GuBaTopicCommentsResult> mList = response.re;
            Logger2.error(GuBaTopicDetailsActivity.TAG, "List = " + mList.toString());
            //设置当前页（列表）
            if (!isCache) {
                // A cached page followed by its network copy advances pageIndex only once.
                activity.pageIndex++;
            }

            // 0 = default load, 1 = refresh, 2 = load more
            if (type == 0 || type == 1) {
                // A default load or refresh replaces the whole list, so pages added earlier by
                // load more are dropped.
                activity.comments.clear();
                activity.comments.addAll(mList);
                Logger2.info(GuBaTopicDetailsActivity.TAG, "KKK" + type);
                Logger2.info(GuBaTopicDetailsActivity.TAG, "DEFAULT__REFRESH__mAllData______mAllData.size() = " + activity.comments.size());
                Logger2.error(GuBaTopicDetailsActivity.TAG, "DEFAULT__REFRESH__mAllData = ___" + activity.comments.size() + "___" + activity.comments);
            } else {

                for (int i = 0; i < mList.size(); i++) {
                    GuBaTopicCommentsResult bean = mList.get(i);
                    // Skips entries already present by equals, so a page of 20 with 3 already
                    // shown adds 17.
                    if (!activity.comments.contains(bean)) {
                        activity.comments.add(bean);
                    }
                }
                Logger2.info(GuBaTopicDetailsActivity.TAG, "LOADMORE__mAllData.size() = " + activity.comments.size());
                Logger2.error(GuBaTopicDetailsActivity.TAG, "mAllData = ___" + activity.comments.size() + "___" + activity.comments);
            }

            Logger2.info(GuBaTopicDetailsActivity.TAG, "mAllData.size() = " + activity.comments.size());

            // The point_re list is passed to the adapter alongside the comments on every
            // successful response, whatever the type.
            activity.pendingComments = response.point_re;
            activity.commentAdapter.refreshData(activity.pendingComments, activity.comments);

            switch (type) {
                case 0:
                    activity.contentReady = true;
                    activity.hideLoadingIfReady("from_default_response" + " isCache = " + isCache);
                    // The footer flag is true only for a full page, e.g. 20 results with pageSize
                    // 20 gives true and 12 gives false. The list then jumps back to the top.
                    activity.listView.resetFooter(response.re.size() >= activity.pageSize);
                    activity.listView.setSelection(0);
                    break;
                case 1:
                    // only a network response finishes a refresh
                    if (!NetUtils.isNetworkConnected() || isCache) {
                        break;
                    }

                    activity.contentReady = true;
                    activity.hideLoadingIfReady("from_refresh_response" + " isCache = " + isCache);
                    activity.listView.onRefreshComplete(response.re.size() >= activity.pageSize, true, true);
                    break;
                case 2:
                    // Load more only updates the footer; contentReady and the scroll position are
                    // left as they are.
                    activity.listView.hideFooter(response.re.size() >= activity.pageSize);
                    break;
                default:
                    break;
            }
        } else {
            Logger2.warn(GuBaTopicDetailsActivity.TAG, "response error = status ！= 0 ");
            // The comments list, pageIndex and adapter stay unchanged on failure.
            activity.handleCommentsState(type);
        }
    }

}
