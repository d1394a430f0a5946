/*
 * Wraps a ListView as the refreshable view and decides when a pull may open the header.
 */
package com.selnotix.cwealth.widget.refreshbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;

/**
 * PullRefreshView around a ListView; a pull opens the header when the first row is fully shown.
 */
public class PullToRefreshListView extends PullRefreshView<ListView>
{

    public PullToRefreshListView(Context context)
    {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs)
    {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullDown()
    {
        ListView listView = getRefreshableView();
        // No adapter, or an empty one, counts as being at the top, so an empty list can still be
        // refreshed.
        if (listView.getAdapter() == null || listView.getAdapter().isEmpty())
        {
            return true;
        }
        // Otherwise row 0 must be laid out and its top must not be above 0, or not above the
        // list's own top less its top padding; a first row scrolled up 1 px has top -1 and fails
        // the 0 test.
        if (listView.getFirstVisiblePosition() == 0 && listView.getChildCount() > 0)
        {
            View first = listView.getChildAt(0);
            return first.getTop() >= listView.getTop() - listView.getPaddingTop()
                    || first.getTop() >= 0;
        }
        return false;
    }

    /** Scroll listener of the list. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener)
    {
        // Set on the inner ListView, where it replaces any listener set before.
        getRefreshableView().setOnScrollListener(listener);
    }
}
