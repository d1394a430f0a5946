/*
 * Per-row cache of view references, kept as the row view's tag so recycled rows skip lookups.
 * Column fields are filled only for titles in the tab and the rest stay null, which the adapter's
 * update methods check before writing.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotix.cwealth.widget.CFAutoResizeTextViewInRank;

/**
 * itemInfo
 * 
 */
class ViewHolder {

	LinearLayout itemContainer; // item容器
	ImageView recommendIndicator; // 推荐指示器
	//nameCodeLayout
	LinearLayout nameCodeLayout;
	CFAutoResizeTextViewInRank tvName;//名称
	CFAutoResizeTextViewInRank tvCode;//代码
	CFAutoResizeTextViewInRank tvPrice;//现价
	CFAutoResizeTextViewInRank tvUpDownPercent;//涨跌幅
	CFAutoResizeTextViewInRank tvUpDownPrice;//涨跌额
	
	CFAutoResizeTextViewInRank tvVolumeRatio;//量比
	CFAutoResizeTextViewInRank tvTurnover;//换手率
	
	CFAutoResizeTextViewInRank tvFinanceDate;//财报日期
	CFAutoResizeTextViewInRank tvListDate;//上市日期
	CFAutoResizeTextViewInRank tvSuspendDate;//停牌日期
}
