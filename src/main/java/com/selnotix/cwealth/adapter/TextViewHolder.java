package com.selnotix.cwealth.adapter;

import android.widget.TextView;

/**短期项目 ListView item对应的类*/
class TextViewHolder {
	/**名称视图*/
	TextView nameView;
	/**子名称视图*/
	TextView subNameView;
	/**发行人视图*/
	TextView issuerView;
	/**收益率视图*/
	TextView rateView;
}
