/*
 * Pull-down callback that asks NewsFragment to load the next news page with load type 2, the type
 * that both news listeners treat as load more.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnPullDownListener;

class NewsLoadMoreListener implements OnPullDownListener {
    final NewsFragment fragment;

    NewsLoadMoreListener(NewsFragment f) {
        fragment = f;
    }

    @Override
    public void onPullDown() {
        Logger2.info(NewsFragment.logTag, "onMoreClick()______");
        // 2: load more
        fragment.loadNewsPage(2);
    }
}
