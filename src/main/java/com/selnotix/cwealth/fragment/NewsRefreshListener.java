/*
 * Load-more callback that asks NewsFragment to reload the news list with load type 1, the type
 * that both news listeners treat as pull-down refresh.
 */
package com.selnotix.cwealth.fragment;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnLoadMoreListener;

class NewsRefreshListener implements OnLoadMoreListener {
    final NewsFragment fragment;

    NewsRefreshListener(NewsFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        Logger2.info(NewsFragment.logTag, "onRefresh()______");
        // 1: pull-down refresh
        fragment.loadNewsPage(1);
    }
}
