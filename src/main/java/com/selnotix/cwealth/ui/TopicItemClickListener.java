/*
 * Opens the topic detail screen for a tapped row of the topic list and passes the topic id, stock
 * bar name, author details, last post time and poster IP as intent extras.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.GuBaTopicItemResult;
import com.selnotix.cwealth.bean.portfolio.GuBaTopicItemResult.PostGuBa;
import com.selnotix.cwealth.bean.portfolio.GuBaUser;
import com.selnotix.cwealth.util.Logger2;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final GuBaTopicListActivity activity;
    
    TopicItemClickListener(GuBaTopicListActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 根据点击的条目跳转到详情界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Logger2.debug(GuBaTopicListActivity.TAG, "setOnItemClickListener onItemClick position = " + position);
    	
    	// 由于listview多了一个头部的视图, 所以点击的时候跳过了第一个headview
    	position = position - 1;
    	// Position counts the header row, so tapping the first topic gives 1, which becomes index
    	// 0; the header itself gives -1 and is ignored, as is any index past the end of the list.
    	if(position < 0 || position >= activity.topicList.size()) {
    		return;
    	}
    	Intent intent = new Intent(activity, GuBaTopicDetailsActivity.class);
    	GuBaTopicItemResult guBaTopicItemResult = activity.topicList.get(position);
    	// Nothing starts when the topic or its post_guba is null, because the stock bar name comes
    	// from post_guba.
    	if(guBaTopicItemResult != null && guBaTopicItemResult.post_guba != null){
    		PostGuBa postGuBa = guBaTopicItemResult.post_guba;
    		String postid = String.valueOf(guBaTopicItemResult.post_id);
    		String stockBarName = postGuBa.stockbar_name;
    		intent.putExtra("stock_topic_id", postid);
    		intent.putExtra("stock_bar_name", stockBarName);
    		//增加跳转过个人详情序列化参数
    		GuBaUser postUser = guBaTopicItemResult.post_user;
			// The author id, user_is_majia flag and influence level are added only when the author
			// is known; the name extra is still put, as null, when there is no author.
			if(postUser != null){
				intent.putExtra("header_user_avatar_id", postUser.user_id);
				intent.putExtra("header_user_is_ma_jia", postUser.user_is_majia);
				intent.putExtra("header_user_influ_level", postUser.user_influ_level);
			}
			String user_nickname = postUser != null ? postUser.user_nickname : null;
			String post_last_time = guBaTopicItemResult.post_last_time;
			String post_ip = guBaTopicItemResult.post_ip;
			intent.putExtra("header_user_name", user_nickname);
			intent.putExtra("header_time", post_last_time);
			intent.putExtra("header_user_post_ip", post_ip);
			Logger2.debug(GuBaTopicListActivity.TAG, "onItemClick postid = " + postid + ", stockBarName = " + stockBarName + ", user_id = " + (postUser != null ? postUser.user_id : null) + ", user_nickname = " + user_nickname + ", post_last_time = " + post_last_time + ", post_ip = " + post_ip);
			
			activity.startActivity(intent);
    	}
    }
}
