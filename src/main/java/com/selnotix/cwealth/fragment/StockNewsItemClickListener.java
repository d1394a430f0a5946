/*
 * Opens the news item tapped in the stock news list. It maps the list position to newsList,
 * records the item in the recent history and then picks a screen by the item's type: a topic
 * detail screen for guba, or a web view for any other non-empty type.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.data.RecentNewsHistory;
import com.selnotix.cwealth.ui.GuBaTopicDetailsFromNewsActivity;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.Logger2;

class StockNewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsFragmentForStock fragment;

    StockNewsItemClickListener(NewsFragmentForStock fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are shifted by one: a tap at position 1 opens newsList item 0, and
		// position 0 does nothing.
		final int newsPosition = position - 1;
        if (newsPosition >= 0) {
            Logger2.verbose(NewsFragmentForStock.TAG, "onItemClick__position=" + newsPosition + ", mData = " + fragment.newsList);
            if (fragment.newsList != null) {
                // The history key is the id followed by the type, so an item with id 123 and type
                // guba is stored as 123guba.
                final News news = fragment.newsList.get(newsPosition);
                // 记入浏览记录
                RecentNewsHistory.getInstance().add(news.id + news.type);

            	if (news != null) {
                    final String id1 = news.id;
                    Logger2.verbose(NewsFragmentForStock.TAG, "onItemClick__position=" + newsPosition + ",id=" + id1 + ",title=" + news.title);
                    final String type = news.type;
                    // An item with a null or empty type is still recorded in the history but opens
                    // nothing.
                    if (!TextUtils.isEmpty(type)) {
                        Intent intent;
                    	// Guba items pass post_id and id as two separate ids, an empty bar name,
                    	// and the poster's avatar, level, age, nickname and post time for the
                    	// detail header.
                    	if ("guba".equals(type)) {
                    		intent = new Intent(fragment.activity,
                                    GuBaTopicDetailsFromNewsActivity.class);
                            intent.putExtra("stock_topic_id_for_east_money", news.post_id);
                            intent.putExtra("stock_topic_post_id_for_our_server", news.id);
                            intent.putExtra("stock_bar_name", "");
                            intent.putExtra("header_user_avatar_url", news.user_avatar);
                            intent.putExtra("header_user_influ_level", news.user_level);
                            intent.putExtra("header_user_influ_ba_age", news.user_age);
                            intent.putExtra("header_user_name", news.user_nickname);
                            intent.putExtra("header_time", news.post_time);
                            fragment.startActivity(intent);
                    	} else {
                    		// All other types open the web view with the news id, thumbnail URL
                    		// and type.
                    		intent = new Intent(fragment.activity, WebViewActivity.class);
                    		intent.putExtra("news_id", news.id);
                    		intent.putExtra("news_image_url", news.thumb_url);
                    		intent.putExtra("news_type", news.type);
                            fragment.startActivity(intent);
        				}
                    }
                } 
            }
        }
	}
}
