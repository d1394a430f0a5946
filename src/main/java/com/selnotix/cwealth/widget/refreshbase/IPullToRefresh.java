package com.selnotix.cwealth.widget.refreshbase;

import android.view.View;

/**
 * LoadingLayout starts in NONE. It runs no hook for NONE or the deprecated LOADING.
 */
public interface IPullToRefresh<T extends View>
{
    /**
     * Simple Enum used to describe the state of the LoadingLayout
     */
    public static enum State
    {
        
        /** No state set yet */
        NONE,
        
        /**
         * 在PULL状态下重置View到默认状态， 恢复状态初始状态;
         */
        RESET,
        
        /** View should be in the normal Pulling state */
        PULL_TO_REFRESH,
        
        /** View should display the release to refreshing state */
        RELEASE_TO_REFRESH,
        
        /** View should display a Refreshing message */
        REFRESHING,
        
        /** View should be in the Loading state */
        @Deprecated
        LOADING,
        
        /**
         * View should be in the Refreshing Success state
         * 状态：刷新成功
         */
        REFRESH_SUCCESS,         
        
        /**
         * View should be in the Refresh Failed state
         * 状态：刷新失败
         */
        REFRESH_FAILED,
        
        /** View should be in the No more data  state */
        NO_MORE_DATA
    }

}
