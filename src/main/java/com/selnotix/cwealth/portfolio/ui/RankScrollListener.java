/*
 * Tracks list scrolling for the rank screen. On each scroll it toggles the floating header and
 * tells the adapter which data rows are visible. When scrolling stops, it asks for fresh data if
 * those rows fall outside the loaded sublist. Row positions are shifted by the activity's
 * headerCount to turn list positions into data indexes.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.view.View;
import android.widget.AbsListView;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.OnListScrollListener;

class RankScrollListener implements OnListScrollListener {

    final RankDetailsActivity activity;

    RankScrollListener(RankDetailsActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onIndexChanged(int i) {
    }

    @Override
    public void onScrolled(AbsListView abslistview, int i, int j, int k) {
        Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("onMyScroll__  fVI = ").append(i).append(" VIC = ").append(j).append(" TIC = ").append(k).toString() );
        // The floating header appears as soon as the first visible item is past position 0, and it
        // is hidden at the top.
        if (i >= 1) {
            activity.floatHeader.setVisibility(View.VISIBLE);
        } else {
            activity.floatHeader.setVisibility(View.GONE);
        }
        int l = activity.listView.getFirstVisiblePosition();
        int i1 = activity.listView.getLastVisiblePosition();
        // Subtracting headerCount maps list positions to adapter rows, and only the start is
        // clamped to 0. E.g. headerCount 2, first 1 and last 10 gives setVisibleRange(0, 8).
        int j1 = l - activity.headerCount;
        int k1 = i1 - activity.headerCount;
        int l1 = 0;
        if (j1 >= 0) {
            l1 = j1;
        }
        activity.adapter.setVisibleRange(l1, k1);
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("onMyScrollStateChanged__  AbsListView＿　getLastVisiblePosition = ").append(abslistview.getLastVisiblePosition()).toString() );
        // States 0, 1 and 2 match AbsListView's idle, touch-scroll and fling constants.
        switch (i) {
            case 0:
                Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("onMyScrollStateChanged__ IDLE").toString() );
                Logger2.verbose(RankDetailsActivity.logTag, (new StringBuilder()).append("onMyScrollStateChanged__ IDLE idleTime1 = ").append(System.currentTimeMillis()).toString() );
                // The idle check is skipped only when rankId is 10 and rankType is suspended
                // together.
                if (!"10".equals(activity.rankId) || !"suspended".equals(activity.rankType)) {
                    int j = activity.listView.getFirstVisiblePosition() - activity.headerCount;
                    int k = activity.listView.getLastVisiblePosition() - activity.headerCount;
                    if (j < 0) {
                        j = 0;
                    }
                    Logger2.verbose(RankDetailsActivity.logTag, (new StringBuilder()).append(" ScrollStateChanged IDLE fP = ").append(j).append(" lP = ").append(k).append(" mSFP = ").append(activity.sublistStart).append("mSLP").append(activity.sublistEnd).toString() );
                    // Request fresh quotes once the visible rows leave the loaded range
                    if (j < activity.sublistStart || k > activity.sublistEnd) {
                        Logger2.verbose(RankDetailsActivity.logTag, (new StringBuilder()).append("ScrollStateChanged IDLE request done").toString() );
                        activity.prepareMoreRequest(3);
                    }
                }
                // The adapter's scrolling flag is set during drag or fling and cleared here at
                // idle, after any request has started.
                activity.adapter.setListScrolling(false);
                break;
            case 1:
                Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("onMyScrollStateChanged__ TOUCH_SCROLL").toString() );
                activity.adapter.setListScrolling(true);
                break;
            case 2:
                Logger2.debug(RankDetailsActivity.logTag, (new StringBuilder()).append("onMyScrollStateChanged__ FLING").toString() );
                activity.adapter.setListScrolling(true);
                break;
            default:
                break;
        }
    }

}
