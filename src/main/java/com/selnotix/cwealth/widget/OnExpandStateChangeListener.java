package com.selnotix.cwealth.widget;

import android.widget.TextView;

/**
 * 设置动画完成的接口 <参数1> position ：点击的ListView的Item位置
 * <p>
 * <参数2> isExpand :展开或者收起
 */
public interface OnExpandStateChangeListener {
	/**
	 * 用于列表的收起和展开的监听
	 * 
	 * @param position
	 * @param isExpand
	 */
	public void onItemExpandChanged(int position, boolean isExpand, int lastHeight);

	/**
	 * 用于单个ExpandTextView
	 * 
	 * @param textView
	 * @param isExpand
	 */
	public void onTextExpandChanged(TextView textView, boolean isExpand);
}
