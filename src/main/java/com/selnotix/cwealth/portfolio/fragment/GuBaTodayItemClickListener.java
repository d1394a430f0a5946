/*
 * Opens a single topic's detail page when an entry of GuBaFragment.todayItems is tapped. It copies
 * the post id, bar name, author avatar, nickname, level, last reply time and stock keys into the
 * Intent for GuBaTopicDetailsActivity.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.GuBaItem;
import com.selnotix.cwealth.ui.GuBaTopicDetailsActivity;
import com.selnotix.cwealth.util.Logger2;

class GuBaTodayItemClickListener implements AdapterView.OnItemClickListener {
    final GuBaFragment fragment;

    GuBaTodayItemClickListener(GuBaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.debug(GuBaFragment.TAG, "setOnItemClickListener onItemClick position = " + position + ", mTodayData.size()"
                + fragment.todayItems.size());
        // Positions at or past the list size, for example 5 in a list of 5, are dropped before
        // get() is called.
        if (position < fragment.todayItems.size()) {
            GuBaItem gubaItem = fragment.todayItems.get(position);
            if (gubaItem != null) {
                Intent it = new Intent(fragment.getActivity(), GuBaTopicDetailsActivity.class);
                // post_id is sent as a String via String.valueOf, so the receiver must read it as
                // a string extra.
                it.putExtra("stock_topic_id", String.valueOf(gubaItem.post_id));
                it.putExtra("stock_bar_name", gubaItem.name + "吧");
                it.putExtra("header_user_avatar_url", gubaItem.user_avatar);
                it.putExtra("header_user_name", gubaItem.user_nickname);
                it.putExtra("header_user_influ_level", gubaItem.user_level);
                it.putExtra("header_time", gubaItem.last_reply_time);
                // Marks the origin as from_guba_fragment; this activity is started through the
                // fragment rather than through its host activity.
                it.putExtra("from", "from_guba_fragment");
                it.putExtra("stock_family", gubaItem.family);
                it.putExtra("stock_prdtype", gubaItem.prd_type);
                it.putExtra("stock_bar_uniqkey", gubaItem.uniq_key);
                fragment.startActivity(it);
            }
        }
    }
}
