/*
 * Receives refresh requests along with the view that raised them, through one callback for a pull
 * from the start and one for a pull from the end.
 */
package com.selnotix.cwealth.widget.refreshbase;

import android.view.View;

public interface RefreshListener<V extends View> 
{
    
    
    /**
     * 当用户从开始处下拉松开释放时，会调用该方法刷新
     */
    public void onPullDownToRefresh(PullRefreshView<V> refreshView);
    
    
    /**
     * 当用户从结尾处上拉松开释放时，会调用该方法刷新
     */
    public void onPullUpToRefresh(PullRefreshView<V> refreshView);
    
}
