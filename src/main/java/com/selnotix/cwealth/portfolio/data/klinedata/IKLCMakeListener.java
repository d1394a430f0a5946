package com.selnotix.cwealth.portfolio.data.klinedata;

/**
 * K线图生成数据时使用类
 */

public interface IKLCMakeListener {

    /**
     * 当K线图生成完成时
     * aOldBarList旧数据项
     * aNewBarList新数据项
     * aIsEnd是否数据处理完成
     */
    public void onKLCandleComplete(KlineList aOldBarList, KlineList aNewBarList,
                                   boolean aIsEnd);
    /**
     * 生成分时图的序列号
     */
    public int getSessionId();

}
