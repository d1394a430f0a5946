package com.selnotix.cwealth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**银行理财产品列表项-绑定类*/
class BankProductViewHolder{
	/**理财产品名称视图*/
	TextView titleView;
	/**理财产品通道图标视图*/
	NetworkImageView iconView;
	/**最后一次从服务器获取数据更新的时间视图*/
	TextView updateTimeView;
	/**收益率视图*/
	TextView returnRateView;
	/**理财时间视图*/
	TextView termNumView;
	/**谨慎购买-小灰图标视图*/
	ImageView cautiousIconView;
	/**斜边及缺省显示视图*/
	ImageView sideLineView;
}
