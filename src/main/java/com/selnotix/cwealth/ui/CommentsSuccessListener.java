/*
 * Handles a comments response, which may come from cache, for one of three action types. It
 * updates the activity's page counter, comment list and hot comments, refreshes the adapter with
 * both lists, and then settles the loading, footer and refresh state. Default and refresh loads
 * replace the list, while load-more appends only entries not already present. A response whose rc
 * is not 1 goes to the activity's onCommentsStatus, just as a network error does.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsRawResult;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicCommentsResult;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

import java.util.ArrayList;

class CommentsSuccessListener implements
        CacheAwareCallback<GuBaTopicCommentsRawResult> {

    final GuBaTopicDetailsFromNewsActivity activity;

    /**
     * the corresponding action type: 0 default load, 1 refresh, 2 load more
     */
    final int type;

    CommentsSuccessListener(GuBaTopicDetailsFromNewsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResponse(GuBaTopicCommentsRawResult obj, boolean isCache) {
        handleCommentsResponse(obj, isCache);
    }

    public void handleCommentsResponse(GuBaTopicCommentsRawResult response, boolean isCache) {
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "onResponse____type =KKK " + type);
        // Only rc 1 counts as success; every other value takes the else branch at the end.
        if (response.rc == 1) {
            Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "response.status == 0 response = " + response);
            ArrayList<GuBaTopicCommentsResult> list = response.re;

            Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag, "List = " + list.toString());

            // The page counter advances on every successful network response, including default
            // or refresh loads. It is not reset here.
            if (!isCache) {
                activity.pageNumber = activity.pageNumber + 1;
            }
            // Types 0 and 1 discard the old list, so a refresh never keeps stale rows. Any other
            // type, including 2, merges into the existing list.
            switch (type) {
            case 0:
            case 1:
                activity.comments.clear();
                activity.comments.addAll(list);

                Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "KKK" + type);
                Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag,
                        "DEFAULT__REFRESH__mAllData______mAllData.size() = "
                                + activity.comments.size());
                Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag, "DEFAULT__REFRESH__mAllData = ___"
                        + activity.comments.size() + "___" + activity.comments);
                break;
            default:
                for (int i = 0; i < list.size(); i++) {
                    GuBaTopicCommentsResult bean = list.get(i);
                    // contains relies on the bean's equals, so a row repeated from an earlier page
                    // is skipped rather than shown twice. Each check scans the whole list.
                    if (!activity.comments.contains(bean)) {
                        activity.comments.add(bean);
                    }
                }

                Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag,
                        "LOADMORE__mAllData.size() = "
                                + activity.comments.size());
                Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag,
                        "mAllData = ___" + activity.comments.size() + "___"
                                + activity.comments);
                break;
            }
            Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag,
                    "mAllData.size() = " + activity.comments.size());

            // The hot comments are replaced by every successful response, whatever the action
            // type.
            activity.hotComments = response.point_re;
            
            activity.commentsAdapter.refreshData(activity.hotComments, activity.comments);

            // The footer and refresh calls receive true when the page came back full. For example,
            // with pageSize 20, a page of 20 rows passes true and a page of 12 passes false.
            switch (type) {
            case 0:
                activity.loadingShown = true;
                activity.onHideLoading("from_default_response"
                        + " isCache = " + isCache);
                activity.commentsListView.hideFooter(list.size() >= activity.pageSize ? true
                        : false);
                // After a default load the list is scrolled back to its first row.
                activity.commentsListView.setSelection(0);
                break;
            case 1:
                // A cached refresh reply, or one that arrives while the network is down, leaves
                // the loading and refresh state untouched, so only a live network reply completes
                // the refresh.
                if (NetUtils.isNetworkAvailable() && !isCache) {
                    activity.loadingShown = true;
                    activity.onHideLoading("from_refresh_response"
                                    + " isCache = " + isCache);
                    activity.commentsListView.onRefreshComplete(
                            list.size() >= activity.pageSize ? true
                                    : false, true, true);
                }
                break;
            case 2:
                activity.commentsListView.hideFooter(list.size() >= activity.pageSize ? true : false);
                break;
            default:
                break;
            }
        } else {
            Logger2.w(GuBaTopicDetailsFromNewsActivity.logTag, "response error = status ！= 0 ");
            activity.onCommentsStatus(type);
        }
    }
}
