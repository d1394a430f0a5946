/*
 * Lets the user pull a refreshable view down to reveal a header and start a refresh. The header is
 * laid out above the top edge by a negative top padding, and the whole view is scrolled to a
 * negative scrollY to show it. onInterceptTouchEvent decides when a gesture is taken from the
 * refreshable view; onTouchEvent then moves the header through pullHeaderLayout and, on release,
 * may call startRefreshing and settles the header with resetHeaderLayout. pullDownState is shared
 * by these steps and by onPullDownRefreshComplete, the only method here that leaves REFRESHING.
 */
package com.selnotix.cwealth.widget.refreshbase;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnotix.cwealth.util.Logger2;

/**
 * Holds a refreshable view (list or scroll view, made by the subclass) under a header
 * LoadingLayout kept out of sight. Pulling down while the refreshable view is at its top opens
 * the header; released past the header's height it refreshes and calls
 * RefreshListener.onPullDownToRefresh. The owner ends the refresh with onPullDownRefreshComplete.
 */
public abstract class PullRefreshView<T extends View> extends LinearLayout implements IPullToRefresh<T>
{
    private static final String TAG = PullRefreshView.class.getSimpleName();
    /** The header opens this many times less than the finger moves. */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Length in ms of every header scroll animation, and the delay before the refresh listener is
     * called.
     */
    private static final int SCROLL_DURATION = 150;
    /** How long the refresh result stays in the header. */
    private static final int RESULT_DURATION = 500;

    private LoadingLayout headerLayout;
    /**
     * Header height in px from the last size change: both the hidden offset and the pull distance
     * past which a release refreshes; 0 until the first size change.
     */
    private int headerHeight;
    T refreshableView;
    private RefreshListener<T> refreshListener;
    /**
     * Starts as NONE; pulling sets PULL_TO_REFRESH or RELEASE_TO_REFRESH unless a refresh is
     * running.
     */
    private State pullDownState = State.NONE;
    /**
     * Y of the last event a delta was taken from; set on every DOWN.
     */
    private float lastMotionY = -1;
    /**
     * True while this view owns the gesture: set by onInterceptTouchEvent, cleared on up, cancel,
     * a new down, or when the refreshable view leaves its top.
     */
    private boolean handledTouchEvent;
    private int touchSlop;

    public PullRefreshView(Context context)
    {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new HeaderLoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        // The header is added first so it lies above the refreshable view in the vertical layout.
        addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes the view that is refreshed; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull opens the header. */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView()
    {
        return refreshableView;
    }

    public LoadingLayout getHeaderLoadingLayout()
    {
        return headerLayout;
    }

    public void setOnRefreshListener(RefreshListener<T> refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header sits above the top edge; the refreshable view fills this view.
        headerHeight = headerLayout.getContentSize();
        // E.g. a 120 px header gives a top padding of -120: the header spans -120 to 0, the
        // refreshable view starts at 0, and scrollY -120 shows the whole header.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
        ViewGroup.LayoutParams lp = refreshableView.getLayoutParams();
        // The refreshable view gets exactly this view's height so it fills the visible area below
        // the hidden header; the new layout is requested from a posted runnable so it runs after
        // the current pass.
        if (lp.height != h)
        {
            lp.height = h;
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    requestLayout();
                }
            });
        }
    }

    private boolean isPullRefreshing()
    {
        return pullDownState == State.REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
        {
            handledTouchEvent = false;
            return false;
        }
        // Once owned, every later move goes straight to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && handledTouchEvent)
        {
            return true;
        }
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                handledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastMotionY;
                // lastMotionY moves only once the slop is passed, so until then deltaY is measured
                // from the down point: with a 16 px slop a slow drag is taken after 17 px in
                // total. While refreshing every move is checked.
                if (Math.abs(deltaY) > touchSlop || isPullRefreshing())
                {
                    lastMotionY = event.getY();
                    // When the refreshable view is not at its top, handledTouchEvent stays false
                    // and the child keeps the gesture.
                    if (isReadyForPullDown())
                    {
                        // Taken over when the header is open or the finger moves down.
                        handledTouchEvent = (Math.abs(getScrollY()) > 0 || deltaY > 0.5f);
                    }
                }
                break;
            default:
                break;
        }
        return handledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = false;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = event.getY();
                handledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Here lastMotionY moves on every event, so each delta is the move since the
                // previous event.
                float deltaY = event.getY() - lastMotionY;
                lastMotionY = event.getY();
                if (isReadyForPullDown())
                {
                    // E.g. a 100 px finger move opens the header by 40 px.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                }
                else
                {
                    // With ownership cleared, the up or cancel below takes no action.
                    handledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (handledTouchEvent)
                {
                    handledTouchEvent = false;
                    if (isReadyForPullDown())
                    {
                        // RELEASE_TO_REFRESH means the header was opened past its height, so after
                        // startRefreshing the state is REFRESHING and resetHeaderLayout holds the
                        // header fully open.
                        if (pullDownState == State.RELEASE_TO_REFRESH)
                        {
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void pullHeaderLayout(float delta)
    {
        int oldScrollY = getScrollY();
        // A positive delta opens the header, since scrollBy(-delta) makes scrollY more negative. A
        // move up that would carry scrollY past 0 is clamped: from -10, a delta of -15 would give
        // 5, so scrollTo(0, 0) is used and the state is left as it was.
        if (delta < 0 && (oldScrollY - delta) >= 0)
        {
            scrollTo(0, 0);
            return;
        }
        // The cast truncates toward zero, so a delta under 1 px does not move the header.
        scrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollY());
        if (headerHeight > 0)
        {
            // E.g. 60 px open with a 120 px header gives onPull(0.5); skipped while the height is
            // 0 so nothing is divided by 0.
            headerLayout.onPull(scrollY / (float) headerHeight);
        }
        if (!isPullRefreshing())
        {
            // With a 120 px header, 121 px open arms a refresh and 120 px does not.
            pullDownState = scrollY > headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            headerLayout.setState(pullDownState);
        }
    }

    private void resetHeaderLayout()
    {
        int scrollY = Math.abs(getScrollY());
        boolean refreshing = isPullRefreshing();
        // E.g. with a 120 px header during a refresh: open 150 px settles to -120 with the header
        // in full view, open 100 px closes to 0. Outside a refresh it always closes.
        if (refreshing && scrollY <= headerHeight)
        {
            smoothScrollTo(0);
            return;
        }
        if (refreshing)
        {
            smoothScrollTo(-headerHeight);
        }
        else
        {
            smoothScrollTo(0);
        }
    }

    private void startRefreshing()
    {
        // A second start while one runs is ignored, so the listener is called once per refresh.
        if (isPullRefreshing())
        {
            return;
        }
        Logger2.debug(TAG, "startRefreshing");
        pullDownState = State.REFRESHING;
        headerLayout.setState(State.REFRESHING);
        if (refreshListener != null)
        {
            // Called once the header has settled.
            postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Passes this view so the owner can end the refresh through
                    // onPullDownRefreshComplete.
                    refreshListener.onPullDownToRefresh(PullRefreshView.this);
                }
            }, SCROLL_DURATION);
        }
    }

    /**
     * Ends a pull refresh: the header shows the result for a moment and then closes. Does nothing
     * when no pull refresh is running (a refresh started by a button or a timer).
     */
    public void onPullDownRefreshComplete(boolean success)
    {
        Logger2.debug(TAG, "onPullDownRefreshComplete success = " + success + " state = " + pullDownState);
        if (!isPullRefreshing())
        {
            return;
        }
        // RESET is set at once, so a second completion call during the result display stops at the
        // guard above.
        pullDownState = State.RESET;
        headerLayout.setState(success ? State.REFRESH_SUCCESS : State.REFRESH_FAILED);
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // After 500 ms the header is reset and, with the state no longer REFRESHING,
                // resetHeaderLayout scrolls to 0.
                headerLayout.setState(State.RESET);
                resetHeaderLayout();
            }
        }, RESULT_DURATION);
    }

    private void smoothScrollTo(int newScrollY)
    {
        // Animates scrollY from its current value to newScrollY over 150 ms with the ValueAnimator
        // default interpolator, scrolling on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), newScrollY);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
