/*
 * Static lookup tables of display names and drawable resource ids, with no behaviour of their own.
 * Each group is a set of parallel arrays: position i in one array describes the same entry as
 * position i in its siblings. Adding, removing or reordering an entry therefore means editing
 * every array of that group at the same index.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.R;

public class BankCurrencyData
{
	/**
	 * The bank group has 15 entries in each of its four arrays, and the full name, short name,
	 * small logo and large logo at one index belong together.
	 */
	public static final String[] bankFullNames =
		{ "中国工商银行", "中国银行", "中国农业银行", "中国建设银行", "交通银行", "招商银行", "广发银行", "华夏银行", "中国光大银行", "中国民生银行", "中国平安银行", "浦发银行", "兴业银行", "中国邮政储蓄银行", "中信银行" };
	public static final String[] bankShortNames = { "工商银行", "中国银行", "农业银行", "建设银行", "交通银行", "招商银行", "广发银行", "华夏银行", "光大银行", "民生银行", "平安银行", "浦发银行", "兴业银行", "邮政银行",
		"中信银行" };
	/**
	 * Both logo arrays follow the name arrays' order, so index 4 picks the fifth bank's name,
	 * small logo and large logo alike.
	 */
	public static final int[] bankSmallLogos =
	{ R.drawable.icbc2, R.drawable.boc2, R.drawable.abchina2, R.drawable.ccb2, R.drawable.bankcomm2, R.drawable.cmbchina2, R.drawable.cgbchina2, R.drawable.hxb2,
		R.drawable.cebbank2, R.drawable.cmbc2, R.drawable.pingan2, R.drawable.spdb2, R.drawable.cib2, R.drawable.psbc2, R.drawable.ecitic2 };
	public static final int[] bankLogos = { R.drawable.icbc, R.drawable.boc, R.drawable.abchina, R.drawable.ccb, R.drawable.bankcomm, R.drawable.cmbchina,
		R.drawable.cgbchina, R.drawable.hxb, R.drawable.cebbank, R.drawable.cmbc, R.drawable.pingan, R.drawable.spdb, R.drawable.cib, R.drawable.psbc,
		R.drawable.ecitic };

	/**
	 * The currency group has 10 names, 10 icons and 10 small icons, aligned by index.
	 */
	public static final String[] currencyNames = { "人民币", "美元", "英镑", "欧元", "日元", "港币", "加元", "瑞郎", "澳元", "新元" };
	public static final int[] currencyIcons =
	{ R.drawable.icon_rmb_720, R.drawable.icon_dollar_720, R.drawable.icon_pound_720, R.drawable.icon_euro_720, R.drawable.icon_jpy_720, R.drawable.icon_hkd_720,
		R.drawable.icon_cad_720, R.drawable.icon_swf_720, R.drawable.icon_aud_720, R.drawable.icon_sgd_720 };
	public static final int[] currencySmallIcons =
	{ R.drawable.icon_rmb2_720, R.drawable.icon_dollar2_720, R.drawable.icon_pound2_720, R.drawable.icon_euro2_720, R.drawable.icon_jpy2_720, R.drawable.icon_hkd2_720,
		R.drawable.icon_cad2_720, R.drawable.icon_swf2_720, R.drawable.icon_aud2_720, R.drawable.icon_sgd2_720 };

	/**
	 * The region group has 32 full names and 32 short names; index 0 is the nationwide entry, and
	 * each later index pairs a full region name with its short form.
	 */
	public static final String[] regionNames =
		{ "全国", "安徽省", "北京市", "重庆市", "福建省", "甘肃省", "广东省", "广西区", "贵州省", "海南省", "河北省", "河南省", "黑龙江省", "湖北省", "湖南省", "吉林省", "江苏省", "江西省", "辽宁省",
			"内蒙古区", "宁夏区", "青海省", "山东省", "山西省", "陕西省", "上海市", "四川省", "天津市", "西藏区", "新疆区", "云南省", "浙江省" };
	public static final String[] regionShortNames =
		{ "全国发售", "安徽", "北京", "重庆", "福建", "甘肃", "广东", "广西", "贵州", "海南", "河北", "河南", "黑龙江", "湖北", "湖南", "吉林", "江苏", "江西",
			"辽宁", "内蒙", "宁夏", "青海", "山东", "山西", "陕西", "上海", "四川", "天津", "西藏", "新疆", "云南", "浙江" };
}
