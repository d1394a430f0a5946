package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.selnotix.cwealth.bean.News;
import com.selnotix.cwealth.data.RecentNewsHistory;
import com.selnotix.cwealth.util.Logger2;

class MessageNoticeItemClickListener implements OnItemClickListener
{
    MessageNoticeItemClickListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }
    final MessageNoticeActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are shifted by one, so position 1 reads messages.get(0).
		int i = position - 1;
		News mNoticeBaseBean = activity.messages.get(i);

		// The history key is the id followed by the type, so id 42 with type guba becomes 42guba.
		RecentNewsHistory.getInstance().add(mNoticeBaseBean.id + mNoticeBaseBean.type);
		Intent intent;
		// An entry with no type is still recorded in the history but opens nothing.
		if (null != mNoticeBaseBean.type) {
			if (!mNoticeBaseBean.type.equals("guba"))
			{
				intent = new Intent(activity.activity, WebViewActivity.class);
				intent.putExtra("news_id",
						mNoticeBaseBean.id);
				intent.putExtra("news_image_url", mNoticeBaseBean.thumb_url);
				intent.putExtra("news_type", mNoticeBaseBean.type);
				activity.startActivity(intent);
			} else
			{
				// Topic entries pass the post id as a string, the entry id, an empty bar name, and
				// the poster's avatar, level, age, nickname and post time as header extras.
				intent = new Intent(activity.activity, GuBaTopicDetailsFromNewsActivity.class);
				intent.putExtra("stock_topic_id_for_east_money",
						String.valueOf(mNoticeBaseBean.post_id));
				Logger2.d(MessageNoticeActivity.TAG, "xwy post_id = 0" + mNoticeBaseBean.post_id);
				intent.putExtra("stock_topic_post_id_for_our_server",
						mNoticeBaseBean.id);
				intent.putExtra("stock_bar_name", "");
				intent.putExtra("header_user_avatar_url",
						mNoticeBaseBean.user_avatar);
				Logger2.d(MessageNoticeActivity.TAG, "xwy user_avatar = " + mNoticeBaseBean.user_avatar);
				intent.putExtra("header_user_influ_level",
						mNoticeBaseBean.user_level);
				intent.putExtra("header_user_influ_ba_age",
						mNoticeBaseBean.user_age);
				intent.putExtra("header_user_name",
						mNoticeBaseBean.user_nickname);
				intent.putExtra("header_time",
						mNoticeBaseBean.post_time);
				activity.startActivity(intent);
			}
		}
	}


}
