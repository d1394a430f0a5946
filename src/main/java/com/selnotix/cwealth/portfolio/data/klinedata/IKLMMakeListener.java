package com.selnotix.cwealth.portfolio.data.klinedata;

/**
 * K线图生成数据时使用类
 */

public interface IKLMMakeListener {

    /**
     * 当K线分时点生成完成时aTimeLine数据项,aSymbol代码，aExchange交易所， aTimeParam分时参数
     */
    void onKLMinuteComplete(StockTimeline aTimeLine,
                                          String aSymbol, String aExchange,
                                          KLinePVDParam aTimeParam);
	
	/*
	 * 生成分时图的序列号
	 */
	public int getSessionId();

}
