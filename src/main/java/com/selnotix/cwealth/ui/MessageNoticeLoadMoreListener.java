package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class MessageNoticeLoadMoreListener implements OnPullDownListener
{
    final MessageNoticeActivity activity;
    MessageNoticeLoadMoreListener(MessageNoticeActivity activity){
        this.activity = activity;
    }

	@Override
	public void onPullDown() {
		Logger2.d(MessageNoticeActivity.TAG, "xwy mOffSet adad=" + activity.offset);
		if (activity.hasMore)
		{
			// The arguments here are 256 and false, unlike the 16 passed by the load-more
			// listener.
			activity.requestMessages(256, false);
		} else
		{
			activity.refreshListView.hideFooter(activity.hasMore);
		}
	}

}
