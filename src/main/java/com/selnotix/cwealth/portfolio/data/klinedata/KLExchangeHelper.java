/*
 * Maps an exchange code string to one of three int exchange types.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

/**
 * 交易所类型获取
 * 
 */

public class KLExchangeHelper {

	public final static int K_EXCHANGE_HS = 0;
	public final static int K_EXCHANGE_HK = 1;
	public final static int K_EXCHANGE_US = 2;

	/**
	 * "hk" gives K_EXCHANGE_HK and "us" gives K_EXCHANGE_US; null or any other string falls back
	 * to K_EXCHANGE_HS.
	 */
	public static int getExchangeType(String aExchange) {
		int aType = K_EXCHANGE_HS;
		if (aExchange != null) {
			if (aExchange.equals(CommonConst.K_EXCHANGE_HK)) {
				aType = K_EXCHANGE_HK;
			} else if (aExchange.equals((CommonConst.K_EXCHANGE_US))) {
				aType = K_EXCHANGE_US;
			}
		}
		return aType;
	}

}
