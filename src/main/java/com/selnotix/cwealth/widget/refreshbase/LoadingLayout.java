/*
 * Base class for a pull-to-refresh loading indicator, such as a header or footer. Subclasses
 * supply the content view through createLoadingView, which the constructor chain adds at full
 * width through init, and report its displayed size through getContentSize. Callers drive it with
 * setState: each real change records the previous state and dispatches to one of the empty on*
 * hooks that subclasses override. setLoadingVisible collapses the content view's layout height
 * when hiding. Reaching REFRESH_SUCCESS notifies the optional OnRefreshCompleteListener.
 */
package com.selnotix.cwealth.widget.refreshbase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.refreshbase.IPullToRefresh.State;

public abstract class LoadingLayout extends FrameLayout
{
    private static final String TAG = LoadingLayout.class.getSimpleName();
    /**
     * Starts at NONE, so the first setState with any other value always triggers onStateChanged.
     */
    private State state = State.NONE;
    

    /**
     * Holds the state before the most recent change. It is passed as oldState to onStateChanged
     * and is readable by subclasses through getPreState.
     */
    private State preState = State.NONE;

    
    private View loadingView;
    
    /**刷新完成的监听*/
    private OnRefreshCompleteListener refreshCompleteListener;
    
    public void setRefreshCompleteListener(OnRefreshCompleteListener refreshCompleteListener)
    {
        this.refreshCompleteListener = refreshCompleteListener;
    }
    

    public LoadingLayout(Context context)
    {
        this(context, null);
    }
    
    public LoadingLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public LoadingLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // init runs inside the superclass constructor, so a subclass's createLoadingView is called
        // before that subclass's own field initializers have run.
        init(context, attrs);
    }
    
    protected void init(Context context, AttributeSet attrs)
    {
        loadingView = createLoadingView(context, attrs);
        // Construction fails if the subclass returns null, since setLoadingVisible later
        // dereferences loadingView without a check.
        if (loadingView == null)
        {
            throw new NullPointerException("Loading view can not be null.");
        }
        // Full width, with the height of its own content; setLoadingVisible later rewrites only
        // this height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(loadingView, params);
    }
    
    public void setLoadingVisible(boolean visible)
    {
        // Compares against this layout's visibility, not the content view's. GONE counts as not
        // visible, so hiding a GONE layout returns here without touching the height.
        boolean curVisible = getVisibility() == View.VISIBLE;
        if (visible == curVisible)
        {
            // 如果一样就直接返回
            return;
        }
        ViewGroup.LayoutParams params = loadingView.getLayoutParams();
        // If the content view has no layout params, neither its height nor this layout's
        // visibility is changed.
        if (null == params)
        {
            return;
        }
        if (visible)
        {
            params.height = LayoutParams.WRAP_CONTENT;
        }
        else
        {
            // Hiding collapses the content to zero height and makes this layout INVISIBLE rather
            // than GONE.
            params.height = 0;
        }
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * 返回实际显示View的大小
     */
    public abstract int getContentSize();
    
    /**
     * These label and drawable setters, like onPull, do nothing here; a subclass must override
     * them for the values to take effect.
     */
    public void setLastUpdatedLabel(CharSequence label)
    {
    }    
    
    public void setLoadingDrawable(Drawable drawable)
    {
    }
    
    public void setPullLabel(CharSequence label)
    {
    }
    
    public void setRefreshingLabel(CharSequence label)
    {
    }
    
    public void setReleaseLabel(CharSequence label)
    {
    }
    
    public void setState(State state)
    {
        // Repeating the current state is ignored, so hooks fire only on transitions. For example,
        // REFRESHING followed by REFRESHING calls onRefreshing once.
        if (this.state != state)
        {
            // preState is updated before the hook runs, so getPreState inside a hook already
            // returns the state being left.
            this.preState = this.state;
            this.state = state;
            onStateChanged(state, preState);
        }
    }
    
    public State getState()
    {
        return this.state;
    }
    
    public void onPull(float scale)
    {
    }
    
    
    protected State getPreState()
    {
        return this.preState;
    }
    
    
    /**
     * 当State改变的时候调用该方法
     * 
     * @param curState
     *            ：新的State
     * @param oldState
     *            ：老的State
     */
    protected void onStateChanged(State curState, State oldState)
    {
        Logger2.log(TAG, "----onStateChanged----curState = " + curState);
        // NONE and LOADING fall to the default branch and call no hook.
        switch (curState)
        {
            case RESET:
                onReset();
                break;
            
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            
            case REFRESH_SUCCESS:
                onRefreshSuccess();
                break;
            case REFRESH_FAILED:
                onRefreshFailed();
                break;
            
            default:
                break;
        }
    }
    
    protected abstract View createLoadingView(Context context,
            AttributeSet attrs);
    
    protected void onRefreshFailed()
    {
    }
    
    /**
     * Unlike the other hooks, this one is public and has a default action. An override that skips
     * super.onRefreshSuccess stops the completion listener from firing.
     */
    public void onRefreshSuccess()
    {
        if(refreshCompleteListener!=null)
        {
            refreshCompleteListener.onRefreshComplete();
        }
    }
    
    protected void onReset()
    {
    }
    
    protected void onPullToRefresh()
    {
    }
    
    protected void onReleaseToRefresh()
    {
    }
    
    protected void onRefreshing()
    {
    }
    
    protected void onNoMoreData()
    {
    }

}
