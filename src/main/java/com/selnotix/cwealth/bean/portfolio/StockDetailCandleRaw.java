/*
 * BaseResult subclass that carries one StockDetailCandle in its data field.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class StockDetailCandleRaw extends BaseResult {

    private static final long serialVersionUID = -3439753696402020513L;
    public StockDetailCandle data;
}
