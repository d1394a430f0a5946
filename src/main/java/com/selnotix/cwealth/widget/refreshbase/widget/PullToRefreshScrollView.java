package com.selnotix.cwealth.widget.refreshbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.selnotix.cwealth.widget.refreshbase.PullRefreshView;

/**
 * PullRefreshView around a ScrollView; a pull opens the header when the scroll view is at its top.
 */
public class PullToRefreshScrollView extends PullRefreshView<ScrollView>
{

    public PullToRefreshScrollView(Context context)
    {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs)
    {
        // Built from the context alone; the attrs of this outer view are not passed on.
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown()
    {
        // 0 means the content shows its top edge. Any other value means it is scrolled down.
        return getRefreshableView().getScrollY() == 0;
    }
}
