/*
 * Callback that LoadingLayout fires from onRefreshSuccess once a refresh completes.
 */
package com.selnotix.cwealth.widget.refreshbase;

public interface OnRefreshCompleteListener
{
    /**
     * 刷新完成
     */
    public void onRefreshComplete();
}
