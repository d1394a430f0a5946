package com.selnotix.cwealth.adapter.portfolio;

/**
 * OnStarChangeListener
 * @description 收藏按钮监听回调 
 */
public interface OnStarChangeListener {
    /**
     * onStarChanged
     * @param isStared  被收藏还是取消收藏
     * @param position  item位置
     */
    public void onStarChanged(boolean isStared, int position);
}
