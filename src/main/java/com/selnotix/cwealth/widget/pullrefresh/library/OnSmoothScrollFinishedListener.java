/*
 * Callback run when a scroll runnable stops reposting itself, ending its scroll.
 */
package com.selnotix.cwealth.widget.pullrefresh.library;

interface OnSmoothScrollFinishedListener
{
    
    /**
     * 一个Runnable的完成的回调
     */
    void onSmoothScrollFinished();
    
}
