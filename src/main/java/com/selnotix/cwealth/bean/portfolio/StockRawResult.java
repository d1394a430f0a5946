package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

/**
 * BaseResult subclass that carries a StockResult, a list of Stock quotes, in its data field.
 */
public class StockRawResult extends BaseResult {

    private static final long serialVersionUID = -6409653344639711805L;

    public StockResult data;

}
