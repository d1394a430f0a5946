/*
 * Tracks list scrolling for the rank fragment. While the list moves, the adapter is marked as
 * scrolling; when it settles, the visible range is checked against the fragment's loaded window
 * and a mode-3 request is prepared if it falls outside. Each scroll callback also toggles the
 * floating header and passes the visible data range to the adapter.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.widget.AbsListView;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnListScrollListener;

class RankScrollListener implements OnListScrollListener {
    final RankBaseFragment fragment;

    @Override
    public void onIndexChanged(int i)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        Logger2.debug(RankBaseFragment.TAG, (new StringBuilder()).append("onMyScrollStateChanged__  AbsListView＿　getLastVisiblePosition = ").append(abslistview.getLastVisiblePosition()).toString());
        // States follow AbsListView: 0 is idle, 1 touch scroll, 2 fling.
        switch(i)
        {
        default:
            break;

        case 0: // '\0'
        {
            Logger2.debug(RankBaseFragment.TAG, "onMyScrollStateChanged__ IDLE");
            // List positions are shifted by visibleOffset to get data indexes: first visible 7
            // with offset 2 gives 5.
            int j = fragment.listView.getFirstVisiblePosition() - fragment.visibleOffset;
            int k = fragment.listView.getLastVisiblePosition() - fragment.visibleOffset;
            int l;
            // Negative starts are clamped to 0, since header rows can put the first visible
            // position below the offset; the end index is not clamped.
            if(j < 0)
                l = 0;
            else
                l = j;
            Logger2.verbose(RankBaseFragment.TAG, (new StringBuilder()).append(" ScrollStateChanged IDLE fP = ").append(l).append(" lP = ").append(k).append(" mSFP = ").append(fragment.currentStart).append("mSLP").append(fragment.currentEnd).toString());
            // If the range leaves the loaded window, for example start 5 with currentStart 10, a
            // mode-3 request is prepared.
            if(l < fragment.currentStart || k > fragment.currentEnd) {
                Logger2.verbose(RankBaseFragment.TAG, "ScrollStateChanged IDLE request done moreRequestPrepare ");
                fragment.prepareMoreRequest(3);
            }
            // Scrolling is turned off only after the range check, once the list is idle.
            fragment.adapter.setListScrolling(false);
            break;
        }

        case 1: // '\001'
        {
            Logger2.debug(RankBaseFragment.TAG, "onMyScrollStateChanged__ TOUCH_SCROLL");
            fragment.adapter.setListScrolling(true);
            break;
        }

        case 2: // '\002'
        {
            Logger2.debug(RankBaseFragment.TAG, "onMyScrollStateChanged__ FLING");
            fragment.adapter.setListScrolling(true);
            break;
        }
        }
    }

    @Override
    public void onScrolled(AbsListView abslistview, int i, int j, int k)
    {
        Logger2.debug(RankBaseFragment.TAG, (new StringBuilder()).append("onMyScroll__  fI = ").append(i).append(" VIC = ").append(j).append(" TIC = ").append(k).toString());
        // 0 is VISIBLE and 8 is GONE: the floating header shows once the first visible item index
        // is 1 or more.
        if(i >= 1)
            fragment.floatHeader.setVisibility(0);
        else
            fragment.floatHeader.setVisibility(8);
        int l = fragment.listView.getFirstVisiblePosition();
        int i1 = fragment.listView.getLastVisiblePosition();
        Logger2.debug(RankBaseFragment.TAG, (new StringBuilder()).append("onMyScroll__  ml fR = ").append(l).append(" lR = ").append(i1).toString());
        // Same offset and clamp as the idle check: positions 1 to 9 with offset 2 give range 0 to
        // 7.
        int i2 = l - fragment.visibleOffset;
        int j2 = i1 - fragment.visibleOffset;
        int k2;
        if(i2 >= 0)
            k2 = i2;
        else
            k2 = 0;
        // Runs on every scroll callback, not only when idle, so the adapter always has the current
        // range.
        fragment.adapter.setVisibleRange(k2, j2);
    }

    RankScrollListener(RankBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
