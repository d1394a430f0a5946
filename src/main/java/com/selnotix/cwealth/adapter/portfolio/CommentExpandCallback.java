package com.selnotix.cwealth.adapter.portfolio;

/**
 * 股吧评论显示更多回调接口
 */
public interface CommentExpandCallback {
    /**
     * 展开状态改变
     */
	public void onExpandStateChanged(int position, boolean itemExpanded, int textExpand);
}
