package com.selnotix.cwealth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/** 银行理财产品列表项-绑定类 */
class BankProductViewHolderAlt {
	/** 理财产品名称视图 */
	TextView titleView;
	/** 理财产品通道图标视图 */
	NetworkImageView iconView;
	/** 斜边及缺省显示视图 */
	ImageView sideLineView;
	/** 理财时间视图 */
	TextView termNumView;
	/** 收益率视图 */
	TextView returnRateView;
	/** 最后一次从服务器获取数据更新的时间视图 */
	TextView updateTimeView;
	/** 推荐图标视图 */
	ImageView badgeView;
}
