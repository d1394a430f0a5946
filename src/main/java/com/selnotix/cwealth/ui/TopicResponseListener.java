/*
 * Applies a topic list response for one tab and request type: 0 for the first load, 1 for refresh,
 * 2 for load more. A response whose tab is no longer the activity's current tab is dropped. On
 * success, the first load and refresh replace topicList, while load more appends only topics that
 * are not already present. The activity then redraws and the footer or refresh state is updated.
 * An rc other than 1 leads to an error display that depends on the type.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.portfolio.GuBaTopicItemRaw;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicItemResult;
import com.selnotix.cwealth.bean.portfolio.GuBaUser;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

import java.util.ArrayList;

class TopicResponseListener implements CacheAwareCallback {
	final GuBaTopicListActivity activity;
    final String tab;
    final int requestType;
    /**
     * Set after the first successful response so that the tab's page counter advances at most once
     * per listener, even if a cached response and a network response both arrive.
     */
    boolean pageCounted;
    
    TopicResponseListener(GuBaTopicListActivity activity, String tab, int requestType) {
        this.activity = activity;
        this.tab = tab;
        this.requestType = requestType;
    }
    
    @Override
    public void onResponse(Object response, boolean isFromCache) {
        handleResponse((GuBaTopicItemRaw)response, isFromCache);
    }
	
	public void handleResponse(GuBaTopicItemRaw guBaTopicRaw, boolean isFromCache) {
		Logger2.info(GuBaTopicListActivity.TAG, "ResponseListener onResponse isFromCache = " + isFromCache + ", result = " + guBaTopicRaw + "----------" + guBaTopicRaw.toString());
		Logger2.debug(GuBaTopicListActivity.TAG, "ResponseListener onResponse tab.equals(mCurrentTab) = " + tab.equals(activity.currentTab));
		Logger2.debug(GuBaTopicListActivity.TAG, "tnt_ requestData ResponseListener tab = " + tab + ", type = " + requestType + ", isCache = " + isFromCache);
		// Keeps a late response for a tab the user has left from overwriting the list of the tab
		// now shown.
		if(tab.equals(activity.currentTab)) {
			if(guBaTopicRaw.rc == 1) {
				activity.hasContent = true;
				Logger2.debug(GuBaTopicListActivity.TAG, "ResponseListener result.re = " + guBaTopicRaw.re);
				final ArrayList<GuBaTopicItemResult> re = guBaTopicRaw.re;
				if(!pageCounted && "first_tab" == tab) {
					activity.firstPage++;
				} else if(!pageCounted && "second_tab" == tab){
					activity.secondPage++;
				}
				pageCounted = true;
				if(requestType == 0 || requestType == 1) {
					// 常规方式的显示或者是刷新的样式的都是直接添加数据的来进行添加的
					activity.topicList.clear();
					//移除掉第一个默认数据
					GuBaTopicItemResult guBaTopicItemResult = re.isEmpty() ? null : re.get(0);
					String post_title = guBaTopicItemResult != null ? guBaTopicItemResult.post_title : null;
					GuBaUser guBaUser = guBaTopicItemResult != null ? guBaTopicItemResult.post_user : null;
					Logger2.debug(GuBaTopicListActivity.TAG, "DEFAULT__REFRESH post_title = " + post_title + ", guBaTopicItemResult = " + guBaTopicItemResult);
					// The first item is dropped only when its author nickname contains a fixed
					// account name and its title contains "level-2"; otherwise guBaTopicItemResult
					// is cleared so that nothing is removed.
					if(guBaUser != null && guBaUser.user_nickname != null && guBaUser.user_nickname.contains("东方财富")
							&& post_title != null && post_title.contains("level-2")){ /* 含有level-2默认文字时*/
						Logger2.debug(GuBaTopicListActivity.TAG, "DEFAULT__REFRESH post_title remove = " + post_title);
					} else {
						guBaTopicItemResult = null;
					}
					if(guBaTopicItemResult != null) {
						Logger2.debug(GuBaTopicListActivity.TAG, "DEFAULT__REFRESH post_title remove really = " + post_title);
						re.remove(guBaTopicItemResult);
					}
					activity.topicList.addAll(re);
					Logger2.info(GuBaTopicListActivity.TAG, "DEFAULT__REFRESH__mData______mData.size() = " + activity.topicList.size());
					Logger2.debug(GuBaTopicListActivity.TAG, "DEFAULT__REFRESH__mData = "+"___"+activity.topicList.size()+"___" + String.valueOf(activity.topicList));
				} else { // 加载更多的逻辑的话, 过滤掉重复的数据, 防止在加载更多的时候数据变动导致的数据重复问题的出现
					// List.contains compares with equals, so an item equal to one already listed,
					// such as one that moved onto the next page during loading, is skipped.
					for(int i=0; i<re.size(); i++) {
						final GuBaTopicItemResult guBaTopicItemResult = re.get(i);
						if(!activity.topicList.contains(guBaTopicItemResult)) {
							activity.topicList.add(guBaTopicItemResult);
						}
					}
					Logger2.info(GuBaTopicListActivity.TAG, "LOADMORE__ mData.size() = " + activity.topicList.size());
					Logger2.debug(GuBaTopicListActivity.TAG, "mData = "+"___"+activity.topicList.size()+"___" + String.valueOf(activity.topicList));
				}
				activity.refresh();
				
				switch(requestType) {
					// 刚刚进入界面时的请求
					case 0:
					    activity.hideLoading();
						// A page of at least pageSize items means more may follow, e.g. 20 items
						// with a pageSize of 20 keep the load-more footer.
						activity.listView.hideFooter(re.size() >= activity.pageSize);
						activity.listView.setSelection(0);
						break;
					case 1:
						// 下拉刷新时只处理网络返回的数据
						Logger2.debug(GuBaTopicListActivity.TAG, "isNetAvailable = " +NetUtils.isNetworkAvailable() +", isFromCache" + isFromCache);
						// Only a live network response ends the refresh state, so a cached copy
						// alone leaves the refresh indicator running.
						if(NetUtils.isNetworkAvailable() && !isFromCache) {
						    activity.hideLoading();
							activity.listView.onRefreshComplete(re.size() >= activity.pageSize, true, false);
						}
						break;
					case 2:
						activity.listView.hideFooter(re.size() >= activity.pageSize);
						break;
				}
			} else {
				Logger2.error(GuBaTopicListActivity.TAG, "GubaTopic activity onResponse -- request failed!!!");
				switch(requestType) {
				// 刚刚进入界面时的请求
					case 0:
                        activity.showError(activity.currentRequest);
						break;
					case 1:
						activity.listView.onRefreshComplete(true, false, false);
                        activity.showError(activity.currentRequest);
						break;
					case 2:
						activity.listView.showLoadMoreError();
						break;
				}
			}
		}
		
	}
}
