package com.selnotix.cwealth.adapter;

import android.widget.TextView;

/**互联网理财产品网格项-绑定类*/
class InternetProductViewHolder{
	/**理财产品名称视图*/
	TextView nameView;
	/**子名称视图*/
	TextView subNameView;
	/**收益率视图*/
	TextView rateView;
}
