/*
 * Opens WebViewActivity for a tapped news item. It records the item's id in RecentNewsHistory and
 * passes the id and the thumbnail URL as extras.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.data.RecentNewsHistory;
import com.selnotix.cwealth.ui.WebViewActivity;
import com.selnotix.cwealth.util.Logger2;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //前面多了一个headerview 所以减小position来获取数据
        int newsposition = position - 1;

        Logger2.verbose(NewsFragment.logTag, "onItemClick__position=" + newsposition
                + ",id=" + fragment.newsList.get(newsposition).id
                + ",title=" + fragment.newsList.get(newsposition).title);
        // The history records the same id that is sent below as news_id.
        RecentNewsHistory.getInstance().add(
                fragment.newsList.get(newsposition).id);

        Intent intent = new Intent(fragment.activity, WebViewActivity.class);
        // news_id and news_image_url are the extra keys set for WebViewActivity. For example, a
        // tap on list position 3 reads newsList index 2.
        intent.putExtra("news_id", fragment.newsList.get(newsposition).id);
        intent.putExtra("news_image_url", fragment.newsList.get(newsposition).thumb_url);
        fragment.startActivity(intent);
    }
}
