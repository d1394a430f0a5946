/*
 * Processes one message-notice reply, from the network or from cache, for a given request type and
 * manual-refresh flag. A null bean or a nonzero status only stamps the update time, and null data
 * ends paging. Otherwise it copies the header fields to the activity, signals its handler, merges
 * the page into the activity's messages without duplicates, sets hasMore and the next offset from
 * the page size, and finishes the list view according to the request type. Offset, seenIds and
 * messages persist on the activity, so successive replies build one growing list.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.bean.MessageNoticeBean;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

class MessageNoticeResponseListener implements CacheAwareCallback<MessageNoticeBean> {
    final MessageNoticeActivity activity;
    final int requestType;
    final boolean manualRefresh;

    MessageNoticeResponseListener(MessageNoticeActivity activity, int requestType, boolean manualRefresh) {
        this.activity = activity;
        this.requestType = requestType;
        this.manualRefresh = manualRefresh;
    }

    @Override
    public void onResponse(MessageNoticeBean messageNoticeBean, boolean fromCache) {
        handleResponse(messageNoticeBean, fromCache);
    }

    public void handleResponse(MessageNoticeBean messageNoticeBean, boolean fromCache) {
        // These logs run before the null check below, so they tolerate a null bean.
        activity.showContent();
        Logger2.debug(MessageNoticeActivity.TAG, "qmx getExtendResponseListener statue=" + (messageNoticeBean == null ? "null" : String.valueOf(messageNoticeBean.status)));
        Logger2.debug(MessageNoticeActivity.TAG, "qmx getExtendResponseListener messageNoticeBean=" + String.valueOf(messageNoticeBean));
        Logger2.debug(MessageNoticeActivity.TAG, "qmx is from cache=" + fromCache);
        // The time is set before the reply is checked, so it marks the last reply of any kind, not
        // the last good one.
        activity.lastUpdateTime = System.currentTimeMillis();

        if (messageNoticeBean == null || messageNoticeBean.status != 0) {
            Logger2.debug(MessageNoticeActivity.TAG, "qmx ExtendListener error");
            return;
        }
        Logger2.debug(MessageNoticeActivity.TAG, "qmx ExtendListener success");

        // With no data there is nothing to page, so hasMore becomes false and the refresh is
        // finished, while the handler still redraws the header with the unchanged pageCursor.
        if (messageNoticeBean.data == null) {
            Logger2.debug(MessageNoticeActivity.TAG, "qmx ExtendListener messageNoticeBean.data == null");
            activity.hasMore = false;
            activity.handler.sendEmptyMessage(0);
            activity.refreshListView.onRefreshComplete(activity.hasMore, true, manualRefresh);
            return;
        }
        activity.uniqueKey = messageNoticeBean.data.uniq_key;
        activity.derivativeType = messageNoticeBean.data.prd_type;
        activity.stockName = messageNoticeBean.data.name;
        activity.stockFamily = messageNoticeBean.data.family;
        activity.stockCode = messageNoticeBean.data.code;
        // The count is stored as text because the handler passes pageCursor to setText, and an int
        // there would be read as a resource id.
        activity.pageCursor = String.valueOf(messageNoticeBean.data.today_num);
        activity.handler.sendEmptyMessage(0);
        if (messageNoticeBean.data.list != null && messageNoticeBean.data.list.size() > 0) {
            activity.cachedMessages = messageNoticeBean.data.list;
            // Exactly 10 items sets hasMore. For example, 10 fresh network items move offset from
            // "0" to "10", while 7 items set hasMore false and leave the offset unchanged.
            if (activity.cachedMessages.size() == Integer
                    .parseInt("10")) {
                activity.hasMore = true;
                Logger2.debug(MessageNoticeActivity.TAG, "qmx getResponseListener mOffset=" + activity.offset);
                // advance the offset for fresh network data, or for cached data while offline
                if (NetUtils.isNetworkAvailable() && !fromCache
                        || !NetUtils.isNetworkAvailable() && fromCache)
                    activity.offset = String.valueOf(Integer.parseInt(activity.offset) + Integer.parseInt("10"));

                Logger2.debug(MessageNoticeActivity.TAG,
                            "qmx getResponseListener mOffset=" + activity.offset + " length = 10"
                            );
                Logger2.debug(MessageNoticeActivity.TAG, activity.messages.size() + "个");
            } else {
                activity.hasMore = false;
            }
            // Type 16 starts the list over: messages and seen keys are cleared before merging.
            if (requestType == 16) {
                activity.messages.clear();
                activity.seenIds.clear();
            }

            if (!(NetUtils.isNetworkAvailable() && fromCache)) {
                Logger2.debug(MessageNoticeActivity.TAG, "qmx beanK time = cache");
                if (activity.cachedMessages != null && activity.cachedMessages.size() > 0) {
                    for (int i = 0; i < activity.cachedMessages.size(); i++) {
                        News bean = activity.cachedMessages.get(i);
                        String k = bean.id + bean.type;
                        Logger2.debug(MessageNoticeActivity.TAG, "qmx beanK time = " + bean.time_text);
                        // Items whose id-and-type key is already in seenIds are skipped, so
                        // overlapping pages add each item only once.
                        if (!activity.seenIds.contains(k)) {
                            Logger2.debug(MessageNoticeActivity.TAG, "qmx beanK time = " + bean.time_text + "  没有重复");
                            activity.messages.add(bean);
                            activity.seenIds.add(k);
                        }
                    }
                }
            }
            Logger2.debug(MessageNoticeActivity.TAG, "qmx mAllData size = " + activity.messages.size() + "个");
            // The adapter receives the whole accumulated list, not just this page.
            activity.messageAdapter.setNotices(activity.messages);

            Logger2.debug(MessageNoticeActivity.TAG, "qmx ExtendListener type=" + requestType);
            // Type 256 only updates the footer; type 1 also scrolls to the top and shows the
            // update time; type 16 finishes the pull refresh and shows the update time.
            switch (requestType) {
                case 256:
                    activity.refreshListView.hideFooter(activity.hasMore);
                    break;
                case 1:
                    activity.refreshListView.hideFooter(activity.hasMore);
                    activity.refreshListView.setSelection(0);
                    activity.updateLastUpdateTime(activity.lastUpdateTime);
                    break;
                case 16:
                    Logger2.debug(MessageNoticeActivity.TAG, "qmx ExtendListener REFRESH个");
                    activity.refreshListView.onRefreshComplete(activity.hasMore, true,
                            manualRefresh);
                    activity.updateLastUpdateTime(activity.lastUpdateTime);
                    break;
                default:
                    break;
            }
        } else {
            // An empty or null list ends paging and finishes the refresh, and messages are left
            // untouched, so earlier items stay visible.
            activity.hasMore = false;
            Logger2.debug(MessageNoticeActivity.TAG, "qmx ExtendListener mHasMoreData = false");
            activity.refreshListView.onRefreshComplete(activity.hasMore, true,
                    manualRefresh);
        }
    }
}
