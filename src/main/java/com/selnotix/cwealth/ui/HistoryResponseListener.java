/*
 * Applies one history response to the activity according to the request type it was created for: 1
 * for the first load, 16 for pull-to-refresh and 256 for loading more. Records arrive in pages of
 * 20. A full page sets hasMore and advances the offset, and rows are appended to historyList,
 * which is cleared first on refresh. Status 0 means success; any other status leads to an error
 * display that depends on the type.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.business.HistoryRecordData;
import com.selnotix.cwealth.data.CacheAwareCallback;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.NetUtils;

class HistoryResponseListener implements CacheAwareCallback {
    final HistoryRecordActivity activity;
    final int requestType;
    final boolean refresh;
	
	HistoryResponseListener(HistoryRecordActivity activity, int requestType, boolean refresh) {
	    this.activity = activity;
	    this.requestType = requestType;
	    this.refresh = refresh;
	}
	
    @Override
	public void onResponse(Object response, boolean isCache) {
		handleResponse((HistoryRecordData)response, isCache);
	}
	
	public void handleResponse(HistoryRecordData response, boolean isCache) {

		activity.showContent();

		if (response.status == 0) {			
			
			activity.allRecords = response.data;
			
			// An empty page ends paging; only load-more keeps the existing rows, and every other
			// type ends in the empty view.
			if (activity.allRecords == null || activity.allRecords.size() == 0){
				activity.hasMore = false;
				if (requestType == 256) {
				    activity.listView.hideFooter(false);
				} else {
					if (requestType == 16) {
						activity.historyList.clear();
						activity.historyAdapter.setRecords(activity.historyList);
						// A cached response does not end the pull-to-refresh state; only a live
						// network result does.
						if (NetUtils.isNetworkAvailable() && !isCache) {
						    activity.listView.onRefreshComplete(false, true, refresh);
						}
					}
					activity.showEmpty();
				}
			}
			else {
				activity.showContent6();
				
				if (activity.allRecords.size() == Integer.parseInt("20")){
					activity.hasMore = true;//在可查看的交易的总时间内还有更多的交易
					// The offset string advances by one page for the next load-more request, e.g.
					// "20" becomes "40".
					activity.offset = String.valueOf(Integer.parseInt(activity.offset) + Integer.parseInt("20"));
				
					Logger2.info(HistoryRecordActivity.TAG, activity.historyList.size() + "个");
				}
				else
					activity.hasMore = false;
				// 16: 下拉刷新, 先清空旧数据
				if(requestType == 16) {
					activity.historyList.clear();
				}
				activity.historyList.addAll(activity.allRecords);
				Logger2.info(HistoryRecordActivity.TAG, activity.historyList.size() + "个");
				activity.historyAdapter.setRecords(activity.historyList);
				
				// Only the first load scrolls back to the top; both the first load and a live
				// refresh record the last update time.
				switch (requestType) {
				case 1:
				    activity.listView.hideFooter(activity.hasMore);
				    activity.listView.setSelection(0);
					activity.lastUpdateTime = System.currentTimeMillis();
					activity.setLastUpdate(activity.lastUpdateTime);
					break;

				case 16:
					if(NetUtils.isNetworkAvailable() && !isCache) {
					    Logger2.info(HistoryRecordActivity.TAG, "REFRESH个");
					    activity.listView.onRefreshComplete(activity.hasMore, true, refresh);
						activity.lastUpdateTime = System.currentTimeMillis();
						activity.setLastUpdate(activity.lastUpdateTime);
					}
					break;

				case 256:
				    activity.listView.hideFooter(activity.hasMore);
					break;
				}
			}
		} 
		else {
			
			switch (requestType) {
			case 1:
				activity.showError(activity.currentRequest);
				break;

			case 16:
				activity.listView.onRefreshComplete(false, false, false);
				activity.showError(activity.currentRequest);
				break;

			case 256:
				activity.listView.showLoadMoreError();
				break;
		}
		}
	}
}
