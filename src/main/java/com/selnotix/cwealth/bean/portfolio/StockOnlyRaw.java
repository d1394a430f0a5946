package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * BaseResult subclass that carries a StockIndexRaw in data and fixes its own serialVersionUID.
 */
public class StockOnlyRaw extends BaseResult {

    private static final long serialVersionUID = 4876467217740715214L;

    public StockIndexRaw data;
}
