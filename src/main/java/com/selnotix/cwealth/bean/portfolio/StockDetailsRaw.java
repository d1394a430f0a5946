/*
 * BaseResult subclass that carries one StockDetails object in data.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

public class StockDetailsRaw extends BaseResult {

    private static final long serialVersionUID = -6166550962642177151L;

    public StockDetails data;
}
