/*
 * Applies each scroll offset it is told of to one row's horizontal scroller through
 * smoothScrollTo, so a row registered with the header scroller follows it to the same left and
 * top.
 */
package com.selnotix.cwealth.adapter.portfolio;

import com.selnotix.cwealth.widget.CFHoriScrollView;
import com.selnotix.cwealth.widget.OnScrollChangedListener;

class ScrollSyncListener implements OnScrollChangedListener{
    final IndustryPositionAdapter adapter;
    CFHoriScrollView scrollView;

    public ScrollSyncListener(IndustryPositionAdapter adapter, CFHoriScrollView scrollView) {
        this.adapter = adapter;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        scrollView.smoothScrollTo(l, t);
    }
}
