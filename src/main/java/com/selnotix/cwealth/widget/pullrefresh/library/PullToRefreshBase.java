package com.selnotix.cwealth.widget.pullrefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * Base of the pull-to-refresh views of this package: a vertical layout whose header is shown by
 * scrolling the layout itself (SmoothScrollRunnable moves it with scrollInterpolator).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
    /** State of the pull. */
    public static enum State
    {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** Direction of the pull. */
    public static enum Mode
    {
        PULL_FROM_START, PULL_FROM_END
    }

    /**
     * Eases the header scroll out: it moves fast at the start and slows towards the end.
     */
    Interpolator scrollInterpolator = new DecelerateInterpolator();

    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Vertical, so the header and the content stack, and a scroll along y uncovers the header.
        setOrientation(LinearLayout.VERTICAL);
    }

    /** Scrolls the layout so that value pixels of the header show (negative = header side). */
    final void setHeaderScroll(int value)
    {
        // A negative y moves the content down and shows what lies above the top edge. 0 puts the
        // layout back in place.
        scrollTo(0, value);
    }
}
