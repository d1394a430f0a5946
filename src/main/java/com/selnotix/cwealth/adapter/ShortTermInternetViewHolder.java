package com.selnotix.cwealth.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**短期互联网项目 ListView item对应的类*/
class ShortTermInternetViewHolder {
	/**名称视图*/
	TextView nameView;
	/**子名称视图*/
	TextView subNameView;
	/**发行人视图*/
	TextView bankNameView;
	/**收益率视图*/
	TextView rateView;
	/**短期互联网item布局*/
	LinearLayout itemLayout;
}
