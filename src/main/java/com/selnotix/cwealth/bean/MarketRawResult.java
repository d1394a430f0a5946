/*
 * Server answer for the market home page: BaseResult's status plus one MarketResult; toString
 * prints both.
 */
package com.selnotix.cwealth.bean;

import com.selnotix.cwealth.bean.portfolio.MarketResult;

/**
 * 行情首页
 */
public class MarketRawResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public MarketResult data;

    @Override
    public String toString() {
        return "MarketRawResult [status=" + status + ", data=" + data + "]";
    }

}
